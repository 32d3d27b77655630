package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * For the packet types it was registered with, marks the sending player as having swung in the
 * AttackCheck's swung map, but only while the NO_SWING check is enabled.
 */
final class PlayerReceiveListener extends PacketAdapter {
    private AttackCheck listener;

    PlayerReceiveListener(final AttackCheck listener, final Plugin plugin, final PacketType[] types) {
        super(plugin, types);
        this.listener = listener;
    }

    public final void onPacketReceiving(final PacketEvent pe) {
        if (!CheckType.NO_SWING.isEnabled()) {
            return;
        }
        final Player player = pe.getPlayer();
        // Only true is written here; this class never removes or resets entries.
        this.listener.swung.put(player, true);
    }
}
