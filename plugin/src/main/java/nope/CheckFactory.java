package nope;

/**
 * Version switch: the gliding test of the running server's version (flag 7 from 1.9 on, always
 * false for 1.7 and 1.8).
 */
public final class CheckFactory {

	public final PlayerCheck playerCheck = create(ChaserHolder.version());

	private static PlayerCheck create(String version) {
		switch (version) {
		case "v1_7_R1": return new NoDisguise();
		case "v1_7_R2": return new HiddenViewer();
		case "v1_7_R3": return new HiddenViewer2();
		case "v1_7_R4": return new NoHidingFilter();
		case "v1_8_R1": return new PassThroughFilter();
		case "v1_8_R2": return new AlwaysFalsePlayerCheck();
		case "v1_8_R3": return new NeverTriggeredPlayerCheck();
		case "v1_9_R1": return new PlayerFlagChecker();
		case "v1_9_R2": return new GlowingCheck();
		case "v1_10_R1": return new FlagCheck();
		case "v1_11_R1": return new GlidingCheck();
		default: return null;
		}
	}
}
