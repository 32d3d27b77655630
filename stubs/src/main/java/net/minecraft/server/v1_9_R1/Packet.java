// Stand-in for net.minecraft.server.v1_9_R1.Packet (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R1;

/** A packet the server sends to a client. */
public interface Packet {
}
