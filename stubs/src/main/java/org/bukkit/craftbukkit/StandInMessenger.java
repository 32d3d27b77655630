// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;

/** Plug-in channels: incoming listeners per channel, and the outgoing channels plug-ins registered. */
public class StandInMessenger implements Messenger {
    private static final class Incoming {
        final Plugin plugin;
        final String channel;
        final PluginMessageListener listener;

        Incoming(Plugin plugin, String channel, PluginMessageListener listener) {
            this.plugin = plugin;
            this.channel = channel;
            this.listener = listener;
        }
    }

    private final List<Incoming> incoming = new ArrayList<Incoming>();
    private final Set<String> outgoing = new HashSet<String>();

    @Override
    public synchronized void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.add(new Incoming(plugin, channel, listener));
    }

    @Override
    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + "\u0000" + channel);
    }

    @Override
    public synchronized void unregisterIncomingPluginChannel(Plugin plugin) {
        for (Iterator<Incoming> it = incoming.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }

    @Override
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (PluginMessageListener listener : listenersOf(channel)) {
            try {
                listener.onPluginMessageReceived(channel, source, message);
            } catch (Throwable t) {
                StandInServer.print("[server] plugin message listener on " + channel + " threw " + t);
                t.printStackTrace();
            }
        }
    }

    /** The listeners registered for the channel by enabled plug-ins. */
    public synchronized List<PluginMessageListener> listenersOf(String channel) {
        List<PluginMessageListener> listeners = new ArrayList<PluginMessageListener>();
        for (Incoming entry : incoming) {
            if (entry.channel.equals(channel) && entry.plugin.isEnabled()) {
                listeners.add(entry.listener);
            }
        }
        return listeners;
    }
}
