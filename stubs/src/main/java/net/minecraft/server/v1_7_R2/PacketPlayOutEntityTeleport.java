// Stand-in for net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R2;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutEntityTeleport extends StandInPackets.EntityTeleport implements Packet {
    public PacketPlayOutEntityTeleport(Entity entity) {
        super(entity);
    }
}
