// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.EventObject;

import org.bukkit.entity.Player;

/** One packet on its way to or from a player. */
public class PacketEvent extends EventObject {

    private PacketContainer packet;
    private final Player player;
    private final boolean serverPacket;
    private boolean cancelled;

    private PacketEvent(Object source, PacketContainer packet, Player player, boolean serverPacket) {
        super(source);
        this.packet = packet;
        this.player = player;
        this.serverPacket = serverPacket;
    }

    public static PacketEvent fromClient(Object source, PacketContainer packet, Player client) {
        return new PacketEvent(source, packet, client, false);
    }

    public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
        return new PacketEvent(source, packet, recipient, true);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    /** Replaces the packet; it must be of the same type. */
    public void setPacket(PacketContainer packet) {
        if (packet == null || packet.getType() != this.packet.getType()) {
            throw new IllegalArgumentException("Replacement packet must be a " + this.packet.getType());
        }
        this.packet = packet;
    }

    public PacketType getPacketType() {
        return packet.getType();
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isServerPacket() {
        return serverPacket;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
