// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutEntityDestroy extends StandInPackets.EntityDestroy implements Packet {
    public PacketPlayOutEntityDestroy(int... ids) {
        super(ids);
    }
}
