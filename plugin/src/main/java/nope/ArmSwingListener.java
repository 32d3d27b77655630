/*
 * Counts incoming client packets per player for the swing check. When the SWING check is enabled
 * and the player lacks its permission, an arm animation packet raises the swings counter in the
 * player's IntPacketData from the owner's counters map, and any other registered packet type
 * raises movePackets.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class ArmSwingListener extends PacketAdapter {
    private SwingCheck owner;

    ArmSwingListener(SwingCheck owner, Plugin plugin, PacketType[] packetTypes) {
        super(plugin, packetTypes);
        this.owner = owner;
    }

    public final void onPacketReceiving(PacketEvent event) {
        if (!CheckType.SWING.isEnabled()) {
            return;
        } else {
            Player player = event.getPlayer();
            if (player.hasPermission(CheckType.SWING.permission)) {
                return;
            } else {
                if (this.owner.counters.containsKey(player)) {
                    // Arm swings are counted apart from every other tracked packet
                    if (event.getPacketType() == PacketType.Play.Client.ARM_ANIMATION) {
                        ++((IntPacketData) this.owner.counters.get(player)).swings;
                        return;
                    }
                }

                // Players with no entry in counters are never counted, so the entry must exist
                // before packets are tallied.
                if (!this.owner.counters.containsKey(player)) {
                    return;
                }

                // Reached for every packet type the adapter was registered with except
                // ARM_ANIMATION, so the packetTypes array decides what counts here.
                ++((IntPacketData) this.owner.counters.get(player)).movePackets;
            }
        }
    }
}
