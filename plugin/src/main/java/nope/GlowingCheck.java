/*
 * Reports entity flag 7 on the player's server-side handle; the cast needs a CraftBukkit player.
 */
package nope;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class GlowingCheck implements PlayerCheck {
	@Override
	public final boolean check(Player player) {
		return ((CraftPlayer) player).getHandle().getFlag(7);
	}
}
