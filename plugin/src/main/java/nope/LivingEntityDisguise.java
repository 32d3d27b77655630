/*
 * Makes a viewer see a living entity that exists only as packets. It uses v1_8_R3 spawn, teleport
 * and destroy packets whose fields ReflectionField fills by their internal names. spawn stores the
 * viewer and GroundCheck, encodes positions as fixed point (times 32, floored) and angles as bytes
 * (times 256/360), and attaches a DataWatcher chosen by PluginConfig.mode and the invisible flag.
 * setInvisible destroys and respawns with the same id, type and location. teleportTo, reset and
 * getEntityId read the stored viewer and data, so spawn must run first.
 */
package nope;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.MathHelper;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class LivingEntityDisguise implements PlayerCheck {

    private Player player;
    /**
     * Last GroundCheck passed to spawn. Its entityId identifies the entity in every later packet.
     */
    private GroundCheck data;
    private boolean invisible;

    @Override
    public final void spawn(Player viewer, GroundCheck info) {
        this.player = viewer;
        this.data = info;
        // Tracks the current flag so that setInvisible can skip unchanged values.
        this.invisible = info.invisible;

        // Send packet
        final PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
        ReflectionField.setFieldValue(packet, "a", info.entityId);

        ReflectionField.setFieldValue(packet, "b", (byte) info.entityType);

        // Fixed point: x = 10.5 gives floor(336.0) = 336, and x = -0.1 gives floor(-3.2) = -4,
        // because floor rounds toward negative infinity.
        ReflectionField.setFieldValue(packet, "c", MathHelper.floor(info.location.getX() * 32.0D));
        ReflectionField.setFieldValue(packet, "d", MathHelper.floor(info.location.getY() * 32.0D));

        int mode = PluginConfig.mode;

        ReflectionField.setFieldValue(packet, "e", MathHelper.floor(info.location.getZ() * 32.0D));
        // Angle byte: a yaw of 90 gives 64, and a yaw of 270 gives 192, which the byte cast stores
        // as -64. Field k receives the same yaw value as i.
        ReflectionField.setFieldValue(packet, "i", (byte)(int)(info.location.getYaw() * 256.0F / 360.0F));
        ReflectionField.setFieldValue(packet, "j", (byte)(int)(info.location.getPitch() * 256.0F / 360.0F));
        ReflectionField.setFieldValue(packet, "k", (byte)(int)(info.location.getYaw() * 256.0F / 360.0F));


        // Created without an owning entity, only to carry metadata in the packet.
        DataWatcher dataWatcher = new DataWatcher(null);


        int check = mode;

        // Outside mode 0 the watcher stays empty. In mode 0 an invisible entity gets byte 32 at
        // index 0, the invisibility flag bit, and a visible one gets float 1.0 at index 6 instead.
        if(check == 0) {
            if(info.invisible) {
                dataWatcher.a(0, Byte.valueOf((byte)32));
            } else {
                dataWatcher.a(6, Float.valueOf(1.0F));
            }
        }



        ReflectionField.setFieldValue(packet, "l", dataWatcher);
        ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void setInvisible(boolean invisible) {
        // An unchanged flag sends no packets.
        if (this.invisible == invisible)
            return;

        reset();
        // Respawns with the same id, type, viewer and data.location. teleportTo does not update
        // that location, so the entity reappears where it was first spawned.
        spawn(player, new GroundCheck(this.data.entityId, this.data.entityType, this.data.location, invisible));
    }

    @Override
    public final void teleportTo(Location location) {

        // Send packet
        final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
        // Reuses the spawned id and the same times-32 position and 256/360 angle encoding as
        // spawn.
        ReflectionField.setFieldValue(packet, "a", this.data.entityId);
        ReflectionField.setFieldValue(packet, "b", MathHelper.floor(location.getX() * 32.0D));
        ReflectionField.setFieldValue(packet, "c", MathHelper.floor(location.getY() * 32.0D));
        ReflectionField.setFieldValue(packet, "d", MathHelper.floor(location.getZ() * 32.0D));
        ReflectionField.setFieldValue(packet, "e", (byte)(int)(location.getYaw() * 256.0F / 360.0F));
        ReflectionField.setFieldValue(packet, "f", (byte)(int)(location.getPitch() * 256.0F / 360.0F));
        // Every teleport sends g as true.
        ReflectionField.setFieldValue(packet, "g", Boolean.valueOf(true));
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void reset() {
        // Destroys only this entity's id, for the stored viewer.
        final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{this.data.entityId});
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final Player getPlayer() {
        return player;
    }

    @Override
    public final boolean isInvisible() {
        return invisible;
    }

    /**
     * Throws NullPointerException when spawn has not run, because data is still null.
     */
    @Override
    public final int getEntityId() {
        return this.data.entityId;
    }

}
