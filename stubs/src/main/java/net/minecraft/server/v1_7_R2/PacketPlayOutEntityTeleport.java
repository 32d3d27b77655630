// Stand-in for net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R2;

/** Moves an entity on a client. Keeps the entity's id, position and look. */
public class PacketPlayOutEntityTeleport implements Packet {
    public final int id;
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;

    public PacketPlayOutEntityTeleport(Entity entity) {
        this.id = entity.getId();
        this.x = entity.locX;
        this.y = entity.locY;
        this.z = entity.locZ;
        this.yaw = entity.yaw;
        this.pitch = entity.pitch;
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityTeleport{id=" + this.id + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z
                + ", yaw=" + this.yaw + ", pitch=" + this.pitch + "}";
    }
}
