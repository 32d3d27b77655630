// Stand-in for net.minecraft.server.v1_7_R3.PacketPlayOutSpawnEntityLiving (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R3;

/**
 * Shows a mob to a client. The plug-in fills it by reflection with the real server's
 * field names, which the stand-in does not have, so it stays empty.
 */
public class PacketPlayOutSpawnEntityLiving implements Packet {
    public PacketPlayOutSpawnEntityLiving() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutSpawnEntityLiving{}";
    }
}
