/*
 * Shows one player a living entity that exists only as packets: spawn, teleport and destroy
 * packets are built by setting their fields by name through ReflectionField and sent on that
 * player's connection. spawn must run first, because it stores the player and GroundCheck entry
 * that every other method reads. setInvisible re-creates the entity by destroying it and spawning
 * it again with the same id, type and location.
 */
package nope;

import net.minecraft.server.v1_7_R3.DataWatcher;
import net.minecraft.server.v1_7_R3.MathHelper;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakeEntity implements PlayerCheck {

	private Player player;
	private boolean invisible;
	/**
	 * Spawn data kept so that later packets can address the entity by its id and a respawn can
	 * reuse its type and location.
	 */
	private GroundCheck entry;

	@Override
	public void spawn(Player player, GroundCheck entry) {
		this.player = player;
		this.entry = entry;
		this.invisible = entry.invisible;

		final PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
		ReflectionField.setFieldValue(packet, "a", entry.entityId);
		ReflectionField.setFieldValue(packet, "b", (byte) entry.entityType);
		// Coordinates are sent as floored whole units of 1/32 block: x = 10.5 gives floor(336.0) =
		// 336, and x = -0.01 gives floor(-0.32) = -1.
		ReflectionField.setFieldValue(packet, "c", MathHelper.floor(entry.location.getX() * 32.0));
		ReflectionField.setFieldValue(packet, "d", MathHelper.floor(entry.location.getY() * 32.0));
		ReflectionField.setFieldValue(packet, "e", MathHelper.floor(entry.location.getZ() * 32.0));
		// Angles map 360 degrees onto 256 steps and are truncated to a byte: yaw 90 gives 64, and
		// yaw 270 gives 192, which the byte cast stores as -64. The yaw value is written again
		// into k below.
		ReflectionField.setFieldValue(packet, "i", (byte)((int)(entry.location.getYaw() * 256.0F / 360.0F)));
		ReflectionField.setFieldValue(packet, "j", (byte)((int)(entry.location.getPitch() * 256.0F / 360.0F)));
		ReflectionField.setFieldValue(packet, "k", (byte)((int)(entry.location.getYaw() * 256.0F / 360.0F)));
		// Exactly one metadata entry is written, and the invisible flag picks which one.
		final DataWatcher watcher = new DataWatcher(null);
		if (invisible) {
			watcher.a(0, Byte.valueOf((byte) 32));
		} else {
			watcher.a(6, 1.0f);
		}
		ReflectionField.setFieldValue(packet, "l", watcher);

		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public void setInvisible(boolean invisible) {
		// An unchanged state sends nothing. Otherwise the old entity is destroyed first, and spawn
		// then replaces both entry and invisible.
		if (this.invisible != invisible) {
			reset();
			spawn(player, new GroundCheck(entry.entityId, entry.entityType, entry.location, invisible));
		}
	}

	@Override
	public void teleportTo(Location location) {
		final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
		// The id comes from the stored entry, so spawn must have run. The entry location is never
		// updated here, so a later setInvisible respawns at the spawn location and not at the last
		// teleport target.
		ReflectionField.setFieldValue(packet, "a", this.entry.entityId);
		ReflectionField.setFieldValue(packet, "b", MathHelper.floor(location.getX() * 32.0));
		ReflectionField.setFieldValue(packet, "c", MathHelper.floor(location.getY() * 32.0));
		ReflectionField.setFieldValue(packet, "d", MathHelper.floor(location.getZ() * 32.0));
		ReflectionField.setFieldValue(packet, "e", (byte)((int)(location.getYaw() * 256.0F / 360.0F)));
		ReflectionField.setFieldValue(packet, "f", (byte)((int)(location.getPitch() * 256.0F / 360.0F)));
		ReflectionField.setFieldValue(packet, "g", true);

		((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public void reset() {
		// Destroys only this entity id for this player. The fields are kept, so spawn can run
		// again afterwards with the same player.
		final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{entry.entityId});
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public Player getPlayer() {
		return player;
	}

	@Override
	public int getEntityId() {
		return entry.entityId;
	}

	@Override
	public boolean isInvisible() {
		return invisible;
	}
}
