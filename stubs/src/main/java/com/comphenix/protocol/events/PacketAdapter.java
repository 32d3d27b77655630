// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/** Base listener: server-bound types go to onPacketSending, client-bound ones to onPacketReceiving. */
public abstract class PacketAdapter implements PacketListener {

    protected Plugin plugin;
    protected ListeningWhitelist sendingWhitelist;
    protected ListeningWhitelist receivingWhitelist;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this(plugin, ListenerPriority.NORMAL, types);
    }

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.plugin = plugin;
        Set<PacketType> sending = new LinkedHashSet<PacketType>();
        Set<PacketType> receiving = new LinkedHashSet<PacketType>();
        for (PacketType type : types) {
            (type.isServer() ? sending : receiving).add(type);
        }
        this.sendingWhitelist = new ListeningWhitelist(priority, sending);
        this.receivingWhitelist = new ListeningWhitelist(priority, receiving);
    }

    /**
     * Here the empty body does nothing, while ProtocolLib's PacketAdapter throws
     * IllegalStateException unless this is overridden; the same holds for onPacketReceiving.
     */
    public void onPacketSending(PacketEvent event) {
    }

    public void onPacketReceiving(PacketEvent event) {
    }

    public ListeningWhitelist getSendingWhitelist() {
        return sendingWhitelist;
    }

    public ListeningWhitelist getReceivingWhitelist() {
        return receivingWhitelist;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
