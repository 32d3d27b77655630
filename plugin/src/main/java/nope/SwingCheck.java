/*
 * Registers one ProtocolLib listener for arm swings and the four movement packets, and keeps one
 * counter object per player in counters. A counter is created at join and removed at quit. Players
 * already online when start runs get no counter here, because start does not route a join for
 * them.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/** Counts each online player's arm swings apart from his movement packets (ArmSwingListener). */
public final class SwingCheck extends AbstractChatListener {
	HashMap counters = new HashMap<>();

	public SwingCheck() {
		super( CheckType.SWING );
	}

	@Override
	public final void register() {
		ProtocolLibrary.getProtocolManager().addPacketListener( new ArmSwingListener( this, PluginHolder.getInstance(),
				new PacketType[] { PacketType.Play.Client.ARM_ANIMATION, PacketType.Play.Client.FLYING,
						PacketType.Play.Client.POSITION, PacketType.Play.Client.LOOK, PacketType.Play.Client.POSITION_LOOK } ) );
	}

	@Override
	public void onJoin( PlayerJoinEvent event ) {
		// Each counter starts at 0, and a repeated join replaces any older entry.
		counters.put( event.getPlayer(), new IntPacketData( this, (byte) 0 ) );
	}

	@Override
	public void onQuit( PlayerQuitEvent event ) {
		counters.remove( event.getPlayer() );
	}
}
