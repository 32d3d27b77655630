// Stand-in for net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutNamedEntitySpawn extends StandInPackets.NamedEntitySpawn implements Packet {
    public PacketPlayOutNamedEntitySpawn(EntityHuman entity) {
        super(entity, entity.getProfile().getId(), entity.getProfile().getName());
    }
}
