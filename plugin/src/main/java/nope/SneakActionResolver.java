/*
 * Maps the first player action of a ProtocolLib packet to an int: START_SNEAKING gives 1 and
 * STOP_SNEAKING gives 2.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public final class SneakActionResolver implements PlayerCheck {
	@Override
	public int handlePacket(PacketContainer container) {
		EnumWrappers.PlayerAction action = container.getPlayerActions().read(0);
		if (action == EnumWrappers.PlayerAction.START_SNEAKING) {
			return 1;
		}
		action = container.getPlayerActions().read(0);
		if (action == EnumWrappers.PlayerAction.STOP_SNEAKING) {
			return 2;
		}
		// Any other action, such as a sprint start, gives 0.
		return 0;
	}
}
