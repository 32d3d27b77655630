// Stand-in for net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R1;

import java.util.UUID;

/** Shows a player entity to a client. Keeps the entity's id, profile, position, look and invisibility. */
public class PacketPlayOutNamedEntitySpawn implements Packet {
    public final int id;
    public final UUID uuid;
    public final String name;
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;
    public final boolean invisible;

    public PacketPlayOutNamedEntitySpawn(EntityHuman entity) {
        this.id = entity.getId();
        this.uuid = entity.getProfile().getId();
        this.name = entity.getProfile().getName();
        this.x = entity.locX;
        this.y = entity.locY;
        this.z = entity.locZ;
        this.yaw = entity.yaw;
        this.pitch = entity.pitch;
        this.invisible = entity.isInvisible();
    }

    @Override
    public String toString() {
        return "PacketPlayOutNamedEntitySpawn{id=" + this.id + ", name=" + this.name + ", x=" + this.x
                + ", y=" + this.y + ", z=" + this.z + ", yaw=" + this.yaw + ", pitch=" + this.pitch
                + ", invisible=" + this.invisible + "}";
    }
}
