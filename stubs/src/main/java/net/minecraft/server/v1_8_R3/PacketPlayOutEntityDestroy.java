// Stand-in for net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R3;

import java.util.Arrays;

/** Removes entities from a client. Keeps their ids. */
public class PacketPlayOutEntityDestroy implements Packet {
    public final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids.clone();
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityDestroy{ids=" + Arrays.toString(this.ids) + "}";
    }
}
