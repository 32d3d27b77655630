/*
 * Shows one fake living entity to a single player by filling NMS spawn, teleport and destroy
 * packets field by field through ReflectionField and sending them only on that player's
 * connection. spawn must run first: it stores the player and the GroundCheck that supplies the
 * entity id, type, location and invisible flag, and the other methods read them. setInvisible
 * destroys and respawns the entity under the same id, while teleportTo moves it without changing
 * the stored location.
 */
package nope;

import java.util.UUID;

import net.minecraft.server.v1_10_R1.DataWatcher;
import net.minecraft.server.v1_10_R1.DataWatcherRegistry;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class MobDisguise implements PlayerCheck {
	private Player player;

	private GroundCheck info;
	private boolean invisible;

	@Override
	public final void spawn(Player player, GroundCheck info) {
		this.player = player;
		this.info = info;

		invisible = info.invisible;

		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();

		ReflectionField.setFieldValue(packet, "a", info.entityId);
		// A fresh random UUID is used on every spawn, including respawns from setInvisible.
		ReflectionField.setFieldValue(packet, "b", UUID.randomUUID());
		ReflectionField.setFieldValue(packet, "c", (byte) info.entityType);
		ReflectionField.setFieldValue(packet, "d", info.location.getX());
		ReflectionField.setFieldValue(packet, "e", info.location.getY());
		ReflectionField.setFieldValue(packet, "f", info.location.getZ());
		// Angles become 1/256 turns: a yaw of 90 gives 64, and a yaw of 270 gives 192, which the
		// byte cast wraps to -64.
		ReflectionField.setFieldValue(packet, "j", (byte) (info.location.getYaw() * 256.0F / 360.0F));
		ReflectionField.setFieldValue(packet, "k", (byte) (info.location.getPitch() * 256.0F / 360.0F));
		ReflectionField.setFieldValue(packet, "l", (byte) (info.location.getYaw() * 256.0F / 360.0F));

		ReflectionField.setFieldValue(packet, "g", 0);
		ReflectionField.setFieldValue(packet, "h", 0);
		ReflectionField.setFieldValue(packet, "i", 0);

		// The watcher is built with no backing entity and carries only the index-0 byte entry.
		DataWatcher watcher = new DataWatcher(null);
		watcher.set(DataWatcherRegistry.a.a(0), (byte) 32);
		ReflectionField.setFieldValue(packet, "m", watcher);

		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    // PluginConfig.count grows once per spawn whenever PluginConfig.state is non-zero.
    if (PluginConfig.state != 0) {
      PluginConfig.count++;
    } 
  }

  @Override
  public final void setInvisible(final boolean invisible) {
    // Returns early only when PluginConfig.state is 0 and the flag is unchanged; otherwise the
    // entity is respawned, even with the same flag.
    if ((PluginConfig.state == 0 || PluginConfig.state == 0) && this.invisible == invisible) {
      return;
    } 

    // The entity is destroyed before it is spawned again under the same entity id, type and
    // location.
    reset();
    spawn(this.player, new GroundCheck(this.info.entityId, this.info.entityType, this.info.location, invisible));
  }

  @Override
  public final void teleportTo(final Location location) {
    // info.location is not updated here, so a later respawn from setInvisible appears at the last
    // spawn location, not at the last teleport target.
    final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
    ReflectionField.setFieldValue(packet, "a", this.info.entityId);
    ReflectionField.setFieldValue(packet, "b", location.getX());
    ReflectionField.setFieldValue(packet, "c", location.getY());
    ReflectionField.setFieldValue(packet, "d", location.getZ());
    ReflectionField.setFieldValue(packet, "e", (byte) (location.getYaw() * 256.0F / 360.0F));
    ReflectionField.setFieldValue(packet, "f", (byte) (location.getPitch() * 256.0F / 360.0F));
    ReflectionField.setFieldValue(packet, "g", Boolean.valueOf(true));

    ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
  }

  @Override
  public final void reset() {
    // Destroys only this one entity id; player and info stay set, so spawn can be called again.
    final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { this.info.entityId });
    ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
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
    // info is null until spawn has run, so this method, reset and teleportTo throw a
    // NullPointerException if called first.
    return this.info.entityId;
  }
}
