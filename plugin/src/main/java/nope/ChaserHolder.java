package nope;

import org.bukkit.Bukkit;

/**
 * Version switch: the fake player class of the running server's version (none for v1_11_R1).
 * check and chaser are the same one.
 */
public final class ChaserHolder {

	public final PlayerCheck check = create(version());
	public final PlayerCheck chaser = check;

	/** The running server's version, the last part of its package name, e.g. v1_8_R3. */
	static String version() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private static PlayerCheck create(String version) {
		switch (version) {
		case "v1_7_R1": return new FakePlayerEntity2();
		case "v1_7_R2": return new ShadowPlayer();
		case "v1_7_R3": return new NpcPlayer();
		case "v1_7_R4": return new FakePlayerV174();
		case "v1_8_R1": return new FakePlayerV1811();
		case "v1_8_R2": return new FakePlayerV18();
		case "v1_8_R3": return new FakePlayer();
		case "v1_9_R1": return new PlayerNpc();
		case "v1_9_R2": return new FakePlayerEntity();
		case "v1_10_R1": return new FakePlayerV110();
		default: return null;
		}
	}
}
