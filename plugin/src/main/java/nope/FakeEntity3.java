/*
 * Shows one player a living entity that exists only as packets sent to that player. spawn builds
 * and sends a spawn packet from a GroundCheck, teleportTo moves the entity and reset sends a
 * destroy packet for the same id. setInvisible respawns it by calling reset and then spawn with a
 * new GroundCheck. spawn must run first, since it stores the player and entity data that the other
 * methods read.
 */
package nope;

import net.minecraft.server.v1_9_R2.DataWatcher;
import net.minecraft.server.v1_9_R2.DataWatcherObject;
import net.minecraft.server.v1_9_R2.MathHelper;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakeEntity3 implements PlayerCheck {
	private Player player;
	private GroundCheck entityData;
	private boolean invisible;

	@Override
	public final void spawn(final Player player, final GroundCheck entityData) {
		this.player = player;
		final int controlFlag = PluginConfig.controlFlag;
		this.entityData = entityData;
		this.invisible = entityData.invisible;
		final PacketPlayOutSpawnEntityLiving spawnPkt = new PacketPlayOutSpawnEntityLiving();
		ReflectionField.setFieldValue(spawnPkt, "a", entityData.entityId);
		ReflectionField.setFieldValue(spawnPkt, "b", (byte) entityData.entityType);
		// Spawn coordinates go as fixed-point integers of 1/32 block, e.g. x = 10.5 becomes
		// floor(336.0) = 336.
		ReflectionField.setFieldValue(spawnPkt, "c", MathHelper.floor(entityData.location.getX() * 32.0));
		ReflectionField.setFieldValue(spawnPkt, "d", MathHelper.floor(entityData.location.getY() * 32.0));
		ReflectionField.setFieldValue(spawnPkt, "e", MathHelper.floor(entityData.location.getZ() * 32.0));
		// Angles become a byte of 256 steps per turn: yaw 90 gives 90 * 256 / 360 = 64, and yaw
		// 270 gives 192, which casts to the byte -64.
		ReflectionField.setFieldValue(spawnPkt, "i", (byte) ((int) (entityData.location.getYaw() * 256.0f / 360.0f)));
		byte watcherByte;
		final byte pitchByte = watcherByte = (byte) ((int) (entityData.location.getPitch()
				* 256.0f / 360.0f));
		int i = controlFlag;
		ReflectionField.setFieldValue(spawnPkt, "j", pitchByte);
		ReflectionField.setFieldValue(spawnPkt, "k", (byte) ((int) (entityData.location.getYaw() * 256.0f / 360.0f)));
		// The metadata depends on visibility and the shared control flag: visible with flag 0
		// registers the float 1.0 at index 6, visible otherwise registers the byte 32 at index 6,
		// and invisible registers the byte 32 at index 0.
		final DataWatcher dataWatcher = new DataWatcher(null);
		if (!entityData.invisible) {
			final DataWatcherObject watcherKey = new DataWatcherObject(6, null);
			if (i == 0) {
				dataWatcher.register(watcherKey, 1.0f);
			} else {
				watcherByte = Byte.valueOf((byte) 32);
				dataWatcher.register(watcherKey, watcherByte);
			}
		} else {
			final DataWatcherObject watcherKey = new DataWatcherObject(0, null);
			dataWatcher.register(watcherKey, (byte) Byte.valueOf((byte) 32));
		}
		ReflectionField.setFieldValue(spawnPkt, "l", dataWatcher);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(spawnPkt);
		// With a nonzero flag, the shared PluginConfig value is incremented after every spawn,
		// which changes what later spawns and other readers of the flag see.
		if (PluginConfig.controlFlag != 0) {
			i++;
			PluginConfig.controlFlag = i;
		}
	}

	@Override
	public final void setInvisible(final boolean invisible) {
		final int controlFlag = PluginConfig.controlFlag;
		// With flag 0, a request matching the current visibility sends nothing; otherwise the
		// entity is destroyed and respawned at its stored location.
		if (controlFlag == 0 && controlFlag == 0) {
			if (this.invisible == invisible) {
				return;
			}
		}
		this.reset();
		final GroundCheck newState = new GroundCheck(this.entityData.entityId, this.entityData.entityType,
				this.entityData.location, invisible);
		this.spawn(this.player, newState);
	}

	@Override
	public final void teleportTo(final Location location) {
		final PacketPlayOutEntityTeleport teleportPkt = new PacketPlayOutEntityTeleport();
		ReflectionField.setFieldValue(teleportPkt, "a", this.entityData.entityId);
		// Unlike spawn, the teleport packet takes the raw double coordinates, with no 1/32
		// scaling.
		ReflectionField.setFieldValue(teleportPkt, "b", location.getX());
		ReflectionField.setFieldValue(teleportPkt, "c", location.getY());
		ReflectionField.setFieldValue(teleportPkt, "d", location.getZ());
		ReflectionField.setFieldValue(teleportPkt, "e", (byte) ((int) (location.getYaw() * 256.0f / 360.0f)));
		ReflectionField.setFieldValue(teleportPkt, "f", (byte) ((int) (location.getPitch() * 256.0f / 360.0f)));
		ReflectionField.setFieldValue(teleportPkt, "g", true);
		((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(teleportPkt);
	}

	@Override
	public final void reset() {
		final PacketPlayOutEntityDestroy destroyPkt = new PacketPlayOutEntityDestroy(new int[] { this.entityData.entityId });
		((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(destroyPkt);
	}

	@Override
	public final Player getPlayer() {
		return this.player;
	}

	@Override
	public final boolean isInvisible() {
		return this.invisible;
	}

	@Override
	public final int getEntityId() {
		return this.entityData.entityId;
	}
}
