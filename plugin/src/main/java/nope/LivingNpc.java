/*
 * Shows a living entity to one viewer only, by writing spawn, teleport and destroy packets
 * straight to that viewer's connection without creating any server-side entity. spawn must run
 * first, since it stores the viewer and the entity data that the other methods read. A visibility
 * change destroys the entity and spawns it again under the same id. PluginConfig.value picks the
 * metadata that is sent and whether an unchanged visibility request is skipped.
 */
package nope;

import net.minecraft.server.v1_9_R1.DataWatcher;
import net.minecraft.server.v1_9_R1.DataWatcherObject;
import net.minecraft.server.v1_9_R1.MathHelper;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class LivingNpc implements PlayerCheck {
   private Player player;
   private GroundCheck state;
   private boolean invisible;

   @Override
   public final void spawn(Player viewer, GroundCheck info) {
      this.player = viewer;
      int configValue = PluginConfig.value;
      this.state = info;
      this.invisible = info.invisible;
      PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving();
      // The packet fields are private, so ReflectionField fills them by name; later teleport and
      // destroy packets must repeat this same entity id.
      ReflectionField.setFieldValue(packet, "a", Integer.valueOf(info.entityId));
      ReflectionField.setFieldValue(packet, "b", Byte.valueOf((byte)info.entityType));
      // Positions are sent as fixed-point values (x32), angles in 1/256 turns
      ReflectionField.setFieldValue(packet, "c", Integer.valueOf(MathHelper.floor(info.location.getX() * 32.0D)));
      ReflectionField.setFieldValue(packet, "d", Integer.valueOf(MathHelper.floor(info.location.getY() * 32.0D)));
      ReflectionField.setFieldValue(packet, "e", Integer.valueOf(MathHelper.floor(info.location.getZ() * 32.0D)));
      // Example: yaw 90 gives 90*256/360 = 64; yaw 270 gives 192, which the byte cast stores as
      // -64, the same angle in wrapped form.
      ReflectionField.setFieldValue(packet, "i", Byte.valueOf((byte)((int)(info.location.getYaw() * 256.0F / 360.0F))));
      ReflectionField.setFieldValue(packet, "j", Byte.valueOf((byte)((int)(info.location.getPitch() * 256.0F / 360.0F))));
      ReflectionField.setFieldValue(packet, "k", Byte.valueOf((byte)((int)(info.location.getYaw() * 256.0F / 360.0F))));
      // The watcher is built without an owning entity and holds only the single entry registered
      // below, chosen by visibility first and by configValue second.
      DataWatcher watcher = new DataWatcher(null);
      if(info.invisible) {
         watcher.register(new DataWatcherObject(0, null), Byte.valueOf((byte)32));
      } else if(configValue == 0) {
         watcher.register(new DataWatcherObject(6, null), Float.valueOf(1.0F));
      } else {
         watcher.register(new DataWatcherObject(6, null), Byte.valueOf((byte)32));
      }

      ReflectionField.setFieldValue(packet, "l", watcher);
      PlayerConnection connection = ((CraftPlayer)viewer).getHandle().playerConnection;
      connection.sendPacket(packet);
   }

   @Override
   public final void setInvisible(boolean invisible) {
      int configValue = PluginConfig.value;
      if(configValue == 0) {
         // With configValue 0 a request that matches the current visibility is ignored; with any
         // other value the entity is destroyed and respawned every time.
         if(this.invisible == invisible) {
            return;
         }
      }

      this.reset();
      // The respawn reuses the id, type and location kept in state; teleportTo does not update
      // state, so the entity reappears where it was first spawned.
      GroundCheck info = new GroundCheck(this.state.entityId, this.state.entityType, this.state.location, invisible);
      this.spawn(this.player, info);
   }

   @Override
   public final void teleportTo(Location location) {
      PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport();
      ReflectionField.setFieldValue(packet, "a", Integer.valueOf(this.state.entityId));
      // Unlike the spawn packet, this one takes absolute double coordinates, and only the angles
      // are packed into 1/256 turns.
      ReflectionField.setFieldValue(packet, "b", Double.valueOf(location.getX()));
      ReflectionField.setFieldValue(packet, "c", Double.valueOf(location.getY()));
      ReflectionField.setFieldValue(packet, "d", Double.valueOf(location.getZ()));
      ReflectionField.setFieldValue(packet, "e", Byte.valueOf((byte)((int)(location.getYaw() * 256.0F / 360.0F))));
      ReflectionField.setFieldValue(packet, "f", Byte.valueOf((byte)((int)(location.getPitch() * 256.0F / 360.0F))));
      ReflectionField.setFieldValue(packet, "g", Boolean.valueOf(true));
      PlayerConnection connection = ((CraftPlayer)this.player).getHandle().playerConnection;
      connection.sendPacket(packet);
   }

   @Override
   public final void reset() {
      PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{this.state.entityId});
      PlayerConnection connection = ((CraftPlayer)this.player).getHandle().playerConnection;
      connection.sendPacket(packet);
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
      return this.state.entityId;
   }
}
