// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

/** Receives the packets named by its whitelists. */
public interface PacketListener {

    void onPacketSending(PacketEvent event);

    void onPacketReceiving(PacketEvent event);

    ListeningWhitelist getSendingWhitelist();

    ListeningWhitelist getReceivingWhitelist();

    Plugin getPlugin();
}
