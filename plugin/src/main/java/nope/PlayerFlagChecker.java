/*
 * Casts to the CraftBukkit player and returns flag 7 of its server-side handle.
 */
package nope;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class PlayerFlagChecker implements PlayerCheck {
	@Override
	public boolean check(Player player) {
		final CraftPlayer craftPlayer = (CraftPlayer) player;
		return craftPlayer.getHandle().getFlag(7);
	}
}
