/*
 * Implements PlayerCheck so that test rejects every player, while all other operations fail at
 * once with an exception.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Check whose player test always returns false.
 */
public final class AlwaysFalsePlayerCheck implements PlayerCheck {
	// Everything except the player test is not implemented by this check.
	@Override
	public final void spawn(final Player player, final GroundCheck info) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final void setInvisible(final boolean invisible) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final void teleportTo(final Location loc) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final void reset() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final Player getPlayer() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean isInvisible() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final int getEntityId() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final void spawn(final Player p, final DisguiseInfo disguiseInfo) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final void update(final boolean invisible, final Player p) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final UUID getUuid() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final String getName() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean check(final Player player) {
		return false;
	}
	
	@Override
	public final int handlePacket(final PacketContainer packet) {
		throw new UnsupportedOperationException();
	}
}
