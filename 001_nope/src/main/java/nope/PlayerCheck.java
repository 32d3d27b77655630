/*
 * Declares everything a player check must support: ground checks and disguise handling, flag,
 * location and reset control, player, UUID, value and text accessors, a per-player test and packet
 * handling. Packet handling takes a ProtocolLib PacketContainer and returns an int.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface PlayerCheck {
	void handleGroundCheck(final Player player, final GroundCheck evt);
	
	void setFlag(final boolean b);
	
	void setLocation(final Location loc);
	
	void reset();
	
	Player getPlayer();
	
	boolean isActive();
	
	int getValue();
	
	void handleDisguiseInfo(final Player p, final DisguiseInfo disguiseInfo);
	
	void update(final boolean ban, final Player p);
	
	UUID getUniqueId();
	
	String getText();
	
	/**
	 * Implementations decide per player. The two fixed implementations shown return false no
	 * matter what is passed.
	 */
	boolean test(final Player p);
	
	int handlePacket(final PacketContainer packet);
}
