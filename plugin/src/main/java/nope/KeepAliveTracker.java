/*
 * Registers a ProtocolLib listener for client keep-alive packets and hands it this tracker, while
 * static accessors give out the raw timestamp map and ping queue. Any exception during
 * registration is swallowed without a log.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeepAliveTracker extends AbstractChatListener {
	HashMap timestamps = new HashMap<>();
	ArrayList pingQueue = new ArrayList<>();

	public KeepAliveTracker() {
		super( CheckType.KEEP_ALIVE );
	}

	@Override
	public final void register() {
		try {
			ProtocolLibrary.getProtocolManager()
					.addPacketListener( new KeepAlivePacketListener( this, PluginHolder.getInstance(), new PacketType[] { PacketType.Play.Client.KEEP_ALIVE } ) );
		} catch ( Exception e ) {
		}
	}

	static ArrayList getPingQueue( KeepAliveTracker tracker ) {
		return tracker.pingQueue;
	}

	static HashMap getTimestamps( KeepAliveTracker tracker ) {
		return tracker.timestamps;
	}
}
