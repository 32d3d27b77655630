/*
 * Holds a player together with a location and four movement flags: flying, sprinting, sneaking and
 * on-ground. The only constructor is private and is called nowhere in the class, so instances
 * cannot be created through ordinary calls from other code.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class PlayerStateSnapshot {
	/**
	 * The player.
	 */
	private Player p;
	
	/**
	 * The player's location.
	 */
	private Location loc;
	
	/**
	 * Whether the player is flying or not.
	 */
	private boolean isFlying;
	
	/**
	 * Whether the player is sprinting or not.
	 */
	private boolean isSprinting;
	
	/**
	 * Whether the player is sneaking or not.
	 */
	private boolean isSneaking;
	
	/**
	 * Whether the player is on the ground or not.
	 */
	private boolean isOnGround;
	
	/**
	 * Queries the player's current state; the results are not stored.
	 * @param p
	 */
	private PlayerStateSnapshot(final Player p) {
		p.getLocation();
		p.isSneaking();
		p.isSprinting();
		p.isOnGround();
		p.isFlying();
	}
	
}
