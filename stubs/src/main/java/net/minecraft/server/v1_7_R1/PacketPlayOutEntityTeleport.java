// Stand-in for net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R1;

/** Moves an entity on a client. Keeps the entity's id, position and look. */
public class PacketPlayOutEntityTeleport implements Packet {
    public final int id;
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;

    /** An empty packet (entity 0 at the origin). */
    public PacketPlayOutEntityTeleport() {
        this.id = 0;
        this.x = 0.0D;
        this.y = 0.0D;
        this.z = 0.0D;
        this.yaw = 0.0F;
        this.pitch = 0.0F;
    }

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
