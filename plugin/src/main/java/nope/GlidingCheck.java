/*
 * Reports the player's gliding state from a server-internal entity flag read through CraftPlayer,
 * which ties the class to the v1_11_R1 server build.
 */
package nope;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class GlidingCheck implements PlayerCheck{

	@Override
	public final boolean check(Player player) {
		boolean gliding = ((CraftPlayer)player).getHandle().getFlag(7);
		return gliding;
	}

}
