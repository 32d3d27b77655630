/*
 * Classifies a player-action packet by the first action it carries; with the flag at zero, it
 * returns 1 for starting to sneak, 2 for stopping and 0 otherwise.
 */
package nope;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

public final class SneakPacketHandler implements PlayerCheck {

    @Override
    public final int handlePacket(PacketContainer packet) {
        int flag = PluginConfig.flag;
        EnumWrappers.PlayerAction action = packet.getPlayerActions().read(0);
        EnumWrappers.PlayerAction expected = EnumWrappers.PlayerAction.START_SNEAKING;
        if (flag == 0) {
            if (action == expected) {
                return 1;
            }
            action = packet.getPlayerActions().read(0);
            expected = EnumWrappers.PlayerAction.STOP_SNEAKING;
        }
        // With a nonzero flag, this test still compares against the start action, so a start then
        // returns 2.
        if (action == expected) {
            return 2;
        }
        return 0;
    }

}
