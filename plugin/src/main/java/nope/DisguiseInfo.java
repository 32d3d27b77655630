package nope;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A player, a place and whether a fake entity shown there is invisible.
 */
public final class DisguiseInfo {

	public final Player player;
	public final Location location;
	public final boolean invisible;

	public DisguiseInfo(Player player, Location location, boolean invisible) {
		this.player = player;
		this.location = location;
		this.invisible = invisible;
	}

	/** The ping of the player's connection, in ms. */
	public static int getPing(Player player) {
		try {
			Object handle = player.getClass().getMethod("getHandle").invoke(player);
			return handle.getClass().getField("ping").getInt(handle);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The text alerts put after the player. */
	public static String describe(Player player) {
		return " (ping " + getPing(player) + " ms)";
	}
}
