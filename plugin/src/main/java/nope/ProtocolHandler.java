package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

/** Hides other living entities' health in the metadata sent to each player (HealthMetadataListener). */
public final class ProtocolHandler extends AbstractChatListener {

	public ProtocolHandler() {
		super( CheckType.HEALTH );
	}

	@Override
	public final void register() {
		ProtocolLibrary.getProtocolManager().addPacketListener( new HealthMetadataListener( this, PluginHolder.getInstance(),
				new PacketType[] { PacketType.Play.Server.ENTITY_METADATA } ) );
	}
}
