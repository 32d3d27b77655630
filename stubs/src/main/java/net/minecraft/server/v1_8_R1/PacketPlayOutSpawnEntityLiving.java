// Stand-in for net.minecraft.server.v1_8_R1.PacketPlayOutSpawnEntityLiving (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R1;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutSpawnEntityLiving extends StandInPackets.SpawnEntityLiving implements Packet {
    public PacketPlayOutSpawnEntityLiving() {
    }
}
