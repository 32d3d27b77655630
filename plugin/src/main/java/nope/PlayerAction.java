/*
 * Declares the player-facing operations: handling disguise information, updating, setting the
 * location and resetting, plus accessors for the player, the active state, a value, a UUID and a
 * text.
 */
package nope;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface PlayerAction {
	void handleDisguiseInfo(Player player, DisguiseInfo disguiseInfo);
	
	void update(boolean async, Player player);
	
	void setLocation(Location loc);
	
	void reset();
	
	Player getPlayer();
	
	boolean isActive();
	
	int getValue();
	
	java.util.UUID getUniqueId();
	
	String getText();
}
