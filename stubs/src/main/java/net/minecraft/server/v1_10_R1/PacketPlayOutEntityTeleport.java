// Stand-in for net.minecraft.server.v1_10_R1.PacketPlayOutEntityTeleport (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutEntityTeleport extends StandInPackets.EntityTeleport implements Packet {
    /** An empty packet (entity 0 at the origin). */
    public PacketPlayOutEntityTeleport() {
    }

    public PacketPlayOutEntityTeleport(Entity entity) {
        super(entity);
    }
}
