// Stand-in for net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutEntityDestroy extends StandInPackets.EntityDestroy implements Packet {
    public PacketPlayOutEntityDestroy(int... ids) {
        super(ids);
    }
}
