package nope;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public final class SneakPacketClassifier implements PlayerCheck {
	// 1 = started sneaking, 2 = stopped sneaking, 0 = any other action
	@Override
	public final int handlePacket(PacketContainer packet) {
		int l = PluginConfig.controlFlag;
		Object action = packet.getPlayerActions().read(0);
		EnumWrappers.PlayerAction startSneaking = EnumWrappers.PlayerAction.START_SNEAKING;
		int result = 0;
		label0: {
			if (l == 0) {
				if (action != startSneaking) {
					action = packet.getPlayerActions().read(0);
					startSneaking = EnumWrappers.PlayerAction.STOP_SNEAKING;
				} else {
					result = 1;
					break label0;
				}
			}

			if (action == startSneaking) {
				result = 2;
			} else {
				result = 0;
				if (l == 0) {
					break label0;
				}
			}
		}

		return result;
	}
}
