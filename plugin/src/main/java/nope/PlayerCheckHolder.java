package nope;

/**
 * Version switch: the entity-action reader of the running server's version (1 start sneaking,
 * 2 stop sneaking, 0 other from 1.8 on; the packet's integer field for 1.7).
 */
public final class PlayerCheckHolder {

	public final PlayerCheck check = create(ChaserHolder.version());

	private static PlayerCheck create(String version) {
		switch (version) {
		case "v1_7_R1": return new PacketEntityIdReader();
		case "v1_7_R2": return new PacketIntCheck();
		case "v1_7_R3":
		case "v1_7_R4": return new PacketIntegerReader();
		case "v1_8_R1": return new SneakActionClassifier();
		case "v1_8_R2": return new SneakActionClassifier2();
		case "v1_8_R3": return new SneakActionReader();
		case "v1_9_R1": return new SneakActionResolver();
		case "v1_9_R2": return new SneakPacketCheck();
		case "v1_10_R1": return new SneakPacketClassifier();
		case "v1_11_R1": return new SneakPacketHandler();
		default: return null;
		}
	}
}
