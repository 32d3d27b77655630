/*
 * Shows one player a client-only mob by sending 1.8 server spawn, teleport and destroy packets to
 * that player's connection alone. spawn stores the player and entry that every other method reads,
 * so it has to be called before them. Fields of each packet are set by name through
 * ReflectionField. Visibility cannot be toggled in place: setInvisible destroys the mob and spawns
 * a copy with the new flag under the same id.
 */
package nope;

import net.minecraft.server.v1_8_R2.DataWatcher;
import net.minecraft.server.v1_8_R2.MathHelper;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class InvisibleMobV18 implements PlayerCheck {

    private Player player;
    private GroundCheck entry;
    private boolean invisible;

    // Spawn the fake mob for the player
    @Override
    public final void spawn(Player player, GroundCheck entry) {
        this.player = player;
        this.entry = entry;
        this.invisible = entry.invisible;

        // Create the packet
        final PacketPlayOutSpawnEntityLiving mobPacket = new PacketPlayOutSpawnEntityLiving();
        // This id is the one teleportTo and reset later target, taken from the same stored entry.
        ReflectionField.setFieldValue(mobPacket, "a", entry.entityId);
        ReflectionField.setFieldValue(mobPacket, "b", (byte) entry.entityType);
        // Coordinates are multiplied by 32 and floored; y = 64.7 gives 2070.4, sent as 2070.
        ReflectionField.setFieldValue(mobPacket, "c", MathHelper.floor((entry.location.getX() * 32)));
        ReflectionField.setFieldValue(mobPacket, "d", MathHelper.floor((entry.location.getY() * 32)));
        ReflectionField.setFieldValue(mobPacket, "e", MathHelper.floor((entry.location.getZ() * 32)));
        ReflectionField.setFieldValue(mobPacket, "i", (byte) ((int) (entry.location.getYaw() * 256.0F / 360.0F)));
        // Pitch uses the same 256-step scale: pitch 45 gives 32, and pitch -45 gives -32.
        ReflectionField.setFieldValue(mobPacket, "j", (byte) ((int) (entry.location.getPitch() * 256.0F / 360.0F)));
        // Field k receives the yaw a second time.
        ReflectionField.setFieldValue(mobPacket, "k", (byte) ((int) (entry.location.getYaw() * 256.0F / 360.0F)));
        final DataWatcher watcher = new DataWatcher(null);

        // Invisible mobs get the invisibility flag, visible ones a health value
        if (entry.invisible)
            watcher.a(0, Byte.valueOf((byte) 32));
        else
            watcher.a(6, 1.0F);

        // The watcher's single metadata entry travels with the spawn packet.
        ReflectionField.setFieldValue(mobPacket, "l", watcher);

        // Send the packet
        final CraftPlayer craftPlayer = (CraftPlayer) player;
        craftPlayer.getHandle().playerConnection.sendPacket(mobPacket);
    }

    // Despawn and respawn mob
    @Override
    public final void setInvisible(boolean invisible) {
        // Repeating the current value sends nothing.
        if (this.invisible != invisible) {
            reset();
            // The rebuilt entry takes entry.location, which teleportTo never changes, so the mob
            // reappears where it first spawned.
            spawn(this.player, new GroundCheck(this.entry.entityId, this.entry.entityType, this.entry.location, invisible));
        }
    }

    // Teleport mob to new location
    @Override
    public final void teleportTo(Location location) {
        // Create the packet
        final PacketPlayOutEntityTeleport teleportPacket = new PacketPlayOutEntityTeleport();
        ReflectionField.setFieldValue(teleportPacket, "a", entry.entityId);
        ReflectionField.setFieldValue(teleportPacket, "b", MathHelper.floor(location.getX() * 32.0D));
        ReflectionField.setFieldValue(teleportPacket, "c", MathHelper.floor(location.getY() * 32.0D));
        ReflectionField.setFieldValue(teleportPacket, "d", MathHelper.floor(location.getZ() * 32.0D));
        // Yaw is narrowed from float to byte, Java going through int, so yaw 180 gives 128, sent
        // as -128.
        ReflectionField.setFieldValue(teleportPacket, "e", (byte) (location.getYaw() * 256.0F / 360.0F));
        ReflectionField.setFieldValue(teleportPacket, "f", (byte) (location.getPitch() * 256.0F / 360.0F));
        ReflectionField.setFieldValue(teleportPacket, "g", true);

        // Send the packet
        final CraftPlayer craftPlayer = (CraftPlayer) player;
        craftPlayer.getHandle().playerConnection.sendPacket(teleportPacket);
    }

    @Override
    public final void reset() {
        // Create the packet
        final PacketPlayOutEntityDestroy destroyPacket = new PacketPlayOutEntityDestroy(entry.entityId);
        // Send the packet
        final CraftPlayer craftPlayer = (CraftPlayer) player;
        // Only this player's client drops the mob, found by the entity id in the stored entry.
        craftPlayer.getHandle().playerConnection.sendPacket(destroyPacket);
    }

    @Override
    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public final boolean isInvisible() {
        // Reflects the flag from the most recent spawn.
        return invisible;
    }

    @Override
    public final int getEntityId() {
        return entry.entityId;
    }
}
