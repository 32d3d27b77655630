/*
 * Turns the first player action in a ProtocolLib packet into a small code for sneak changes.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public final class SneakPacketCheck implements PlayerCheck {
    // 1 = started sneaking, 2 = stopped sneaking, 0 = any other action
    @Override
    public final int handlePacket(final com.comphenix.protocol.events.PacketContainer packetContainer) {
        int flag = PluginConfig.flag;
        EnumWrappers.PlayerAction action = packetContainer.getPlayerActions().read(0);
        EnumWrappers.PlayerAction expected = EnumWrappers.PlayerAction.START_SNEAKING;
        // With flag 0, a start-sneaking action returns at once; otherwise the action is read again
        // and compared with stop-sneaking, so STOP_SNEAKING gives 2.
        if (flag == 0) {
            if (action == expected) {
                return 1;
            }
            action = packetContainer.getPlayerActions().read(0);
            expected = EnumWrappers.PlayerAction.STOP_SNEAKING;
        }
        // An action that matches neither sneak action, such as a sprint action, gives 0.
        return action == expected ? 2 : 0;
    }
}
