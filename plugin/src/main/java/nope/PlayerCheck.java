/*
 * Declares everything a player check must support: ground checks and disguise handling, flag,
 * location and reset control, player, UUID, value and text accessors, a per-player test and packet
 * handling. Packet handling takes a ProtocolLib PacketContainer and returns an int. An implementer
 * writes only its own role; the other methods throw UnsupportedOperationException.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface PlayerCheck {
	default void spawn(final Player player, final GroundCheck info) { throw new UnsupportedOperationException(); }
	
	default void setInvisible(final boolean invisible) { throw new UnsupportedOperationException(); }
	
	default void teleportTo(final Location loc) { throw new UnsupportedOperationException(); }
	
	default void reset() { throw new UnsupportedOperationException(); }
	
	default Player getPlayer() { throw new UnsupportedOperationException(); }
	
	default boolean isInvisible() { throw new UnsupportedOperationException(); }
	
	default int getEntityId() { throw new UnsupportedOperationException(); }
	
	default void spawn(final Player p, final DisguiseInfo disguiseInfo) { throw new UnsupportedOperationException(); }
	
	default void update(final boolean invisible, final Player p) { throw new UnsupportedOperationException(); }
	
	default UUID getUuid() { throw new UnsupportedOperationException(); }
	
	default String getName() { throw new UnsupportedOperationException(); }
	
	/**
	 * Implementations decide per player.
	 */
	default boolean check(final Player p) { throw new UnsupportedOperationException(); }
	
	default int handlePacket(final PacketContainer packet) { throw new UnsupportedOperationException(); }
}
