// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol;

import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Keeps packet listeners and hands each packet to the listeners of its type, in priority order
 * (LOWEST first, MONITOR last, registration order within a priority). Once a packet is cancelled,
 * later listeners do not see it; a cancelled server packet is not delivered.
 */
public class ProtocolManager {

    private final List<PacketListener> listeners = new CopyOnWriteArrayList<PacketListener>();

    ProtocolManager() {
    }

    public void addPacketListener(PacketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removePacketListener(PacketListener listener) {
        return listeners.remove(listener);
    }

    public void removePacketListeners(Plugin plugin) {
        for (PacketListener listener : listeners) {
            if (listener.getPlugin() == plugin) {
                listeners.remove(listener);
            }
        }
    }

    /** Runs the sending listeners, then records the (possibly replaced) packet to the player unless cancelled. */
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = PacketEvent.fromServer(this, packet, receiver);
        dispatch(event, true);
        if (!event.isCancelled()) {
            ((StandInPlayer) receiver).recordPacket(event.getPacket());
        }
    }

    /** Runs the receiving listeners for a packet the player sent. */
    public void recieveClientPacket(Player sender, PacketContainer packet) {
        dispatch(PacketEvent.fromClient(this, packet, sender), false);
    }

    private void dispatch(PacketEvent event, final boolean sending) {
        List<PacketListener> chosen = new ArrayList<PacketListener>();
        for (PacketListener listener : listeners) {
            ListeningWhitelist list = sending ? listener.getSendingWhitelist() : listener.getReceivingWhitelist();
            if (list.getTypes().contains(event.getPacketType())) {
                chosen.add(listener);
            }
        }
        Collections.sort(chosen, new Comparator<PacketListener>() {
            public int compare(PacketListener a, PacketListener b) {
                ListeningWhitelist la = sending ? a.getSendingWhitelist() : a.getReceivingWhitelist();
                ListeningWhitelist lb = sending ? b.getSendingWhitelist() : b.getReceivingWhitelist();
                return la.getPriority().compareTo(lb.getPriority());
            }
        });
        for (PacketListener listener : chosen) {
            if (event.isCancelled()) {
                return;
            }
            try {
                if (sending) {
                    listener.onPacketSending(event);
                } else {
                    listener.onPacketReceiving(event);
                }
            } catch (Throwable t) {
                System.err.println("[ProtocolLib] listener " + listener.getClass().getName()
                        + " failed on " + event.getPacketType() + ":");
                t.printStackTrace();
            }
        }
    }
}
