// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

public interface PluginMessageListener {
    /** A player's client sent bytes on a channel this listener was registered for. */
    void onPluginMessageReceived(String channel, Player player, byte[] message);
}
