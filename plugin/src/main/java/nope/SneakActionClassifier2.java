/*
 * Reads the first player-action field of a packet and turns it into the sneak code listed on
 * handlePacket, using the shared control flag.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public final class SneakActionClassifier2 implements PlayerCheck {
	// 1 = started sneaking, 2 = stopped sneaking, 0 = any other action
	@Override
	public final int handlePacket(PacketContainer packet) {
		int controlFlag = PluginConfig.controlFlag;
		Object action = packet.getPlayerActions().read(0);
		EnumWrappers.PlayerAction expected = EnumWrappers.PlayerAction.START_SNEAKING;
		int result = 0;
		decided: {
			// With flag 0, START_SNEAKING returns 1 at once, and any other action is compared with
			// STOP_SNEAKING, so only that action yields 2.
			if (controlFlag == 0) {
				if (action != expected) {
					action = packet.getPlayerActions().read(0);
					expected = EnumWrappers.PlayerAction.STOP_SNEAKING;
				} else {
					result = 1;
					break decided;
				}
			}

			if (action == expected) {
				result = 2;
			} else {
				result = 0;
				if (controlFlag == 0) {
					break decided;
				}
			}
		}

		return result;
	}
}
