/*
 * Shows one viewer a living entity that exists only on that client, by sending raw spawn, teleport
 * and destroy packets to the viewer's connection. spawn must run first, since it stores the viewer
 * and the GroundCheck that the other methods read. Packet fields are filled through
 * ReflectionField.setFieldValue. setInvisible changes visibility by destroying the entity and
 * respawning it under the same id.
 */
package nope;

import net.minecraft.server.v1_7_R1.DataWatcher;
import net.minecraft.server.v1_7_R1.MathHelper;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class DummyEntityTracker implements PlayerCheck
{
    /**
     * Mirrors the invisible flag of the last spawn, so setInvisible can skip a respawn when
     * nothing changes.
     */
    private boolean invisible;
    private GroundCheck trackedEntity;
    private Player viewer;
    
    @Override
    public final void spawn(final Player viewer, final GroundCheck trackedEntity) {
        this.viewer = viewer;
        this.trackedEntity = trackedEntity;
        this.invisible = trackedEntity.invisible;
        final PacketPlayOutSpawnEntityLiving packetPlayOutSpawnEntityLiving = new PacketPlayOutSpawnEntityLiving();
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", trackedEntity.entityId);
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", (byte)trackedEntity.entityType);
        final int mode = PluginConfig.mode;
        // Positions are sent as fixed-point integers in 1/32-block units: x = 10.5 becomes
        // floor(336.0) = 336, and x = -0.1 becomes floor(-3.2) = -4.
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", MathHelper.floor(trackedEntity.location.getX() * 32.0));
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", MathHelper.floor(trackedEntity.location.getY() * 32.0));
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", MathHelper.floor(trackedEntity.location.getZ() * 32.0));
        // Angles map a full turn onto 256 steps: yaw 90 gives 64, and yaw 270 gives 192, which the
        // byte cast wraps to -64. The yaw is written again two lines below for a second field.
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", (byte)(trackedEntity.location.getYaw() * 256.0f / 360.0f));
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", (byte)(trackedEntity.location.getPitch() * 256.0f / 360.0f));
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", (byte)(trackedEntity.location.getYaw() * 256.0f / 360.0f));
        // The watcher has no owning entity because no server-side entity exists for it.
        final DataWatcher dataWatcher = new DataWatcher(null);
        if (mode != 0L) {
            // keeps adding the same watcher entry
            while (true) {
                dataWatcher.a(6, Byte.valueOf((byte)32));
            }
        }
        // Invisible entities get 32 in the flag byte at index 0, and visible ones get a float 1.0
        // at index 6 instead.
        if (trackedEntity.invisible) {
            dataWatcher.a(0, Byte.valueOf((byte)32));
        }
        else {
            dataWatcher.a(6, 1.0f);
        }
        ReflectionField.setFieldValue(packetPlayOutSpawnEntityLiving, "", dataWatcher);
        ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(packetPlayOutSpawnEntityLiving);
    }
    
    @Override
    public final void setInvisible(final boolean invisible) {
        if (this.invisible == invisible) {
            return;
        }
        this.reset();
        // Respawns at trackedEntity.location, the spawn location, because teleportTo never updates
        // it, so a teleported entity reappears where it was first spawned.
        this.spawn(this.viewer, new GroundCheck(this.trackedEntity.entityId, this.trackedEntity.entityType, this.trackedEntity.location, invisible));
    }
    
    @Override
    public final Player getPlayer() {
        return this.viewer;
    }
    
    @Override
    public final int getEntityId() {
        return this.trackedEntity.entityId;
    }
    
    @Override
    public final boolean isInvisible() {
        return this.invisible;
    }
    
    @Override
    public final void reset() {
        ((CraftPlayer)this.viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { this.trackedEntity.entityId }));
    }
    
    @Override
    public final void teleportTo(final Location location) {
        final PacketPlayOutEntityTeleport packetPlayOutEntityTeleport = new PacketPlayOutEntityTeleport();
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", this.trackedEntity.entityId);
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", MathHelper.floor(location.getX() * 32.0));
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", MathHelper.floor(location.getY() * 32.0));
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", MathHelper.floor(location.getZ() * 32.0));
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", (byte)(location.getYaw() * 256.0f / 360.0f));
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", (byte)(location.getPitch() * 256.0f / 360.0f));
        // The final boolean field is set to true on every teleport.
        ReflectionField.setFieldValue(packetPlayOutEntityTeleport, "", true);
        ((CraftPlayer)this.viewer).getHandle().playerConnection.sendPacket(packetPlayOutEntityTeleport);
    }
}
