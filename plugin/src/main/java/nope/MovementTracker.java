/*
 * Registers one ProtocolLib listener for client position, position-look, entity-action and
 * tab-complete packets and hands it this tracker. Static accessors give out the raw position,
 * deadline and sneaking maps to code working alongside that listener.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

public final class MovementTracker extends AbstractChatListener {
	HashMap positions = new HashMap<>();
	HashMap deadlines = new HashMap<>();
	HashMap sneaking = new HashMap<>();
	PlayerCheck actionReader = new PlayerCheckHolder().check;

	public MovementTracker() {
		super( CheckType.MOVEMENT );
	}

	@Override
	public final void register() {
		try {
			ProtocolLibrary.getProtocolManager().addPacketListener(
					new MovementPacketListener( this, PluginHolder.getInstance(),
							new PacketType[] { PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK,
									PacketType.Play.Client.ENTITY_ACTION, PacketType.Play.Client.TAB_COMPLETE } ) );
		} catch ( Exception e ) {
			// A failed registration is only printed, so the tracker is still constructed but gets
			// no packets from that listener.
			e.printStackTrace();
		}
	}

	static HashMap getPositions( MovementTracker tracker ) {
		return tracker.positions;
	}

	static HashMap getDeadlines( MovementTracker tracker ) {
		return tracker.deadlines;
	}

	static HashMap getSneaking( MovementTracker tracker ) {
		return tracker.sneaking;
	}
}
