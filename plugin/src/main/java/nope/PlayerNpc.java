/*
 * Shows a player-shaped copy of another player to a single viewer: an EntityPlayer is built in
 * memory with the copied player's UUID, name, position, health and visibility, then announced to
 * the viewer through player-info and named-spawn packets. spawn must run first, since teleportTo,
 * reset and the getters read what it stores. PluginConfig.value decides whether the held item is
 * copied and the entity recorded. A visibility change or a new player to copy is handled by
 * destroying the entity and spawning a new one at the stored location.
 */
package nope;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.Item;
import net.minecraft.server.v1_9_R1.ItemStack;
import net.minecraft.server.v1_9_R1.MinecraftServer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_9_R1.PlayerConnection;
import net.minecraft.server.v1_9_R1.PlayerInteractManager;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class PlayerNpc implements PlayerCheck {
   private EntityPlayer entity;
   private Player bukkitPlayer;
   private int entityId;
   private UUID uuid;
   private String name;
   private boolean invisible;
   private DisguiseInfo info;

   @Override
   public final void spawn(Player viewer, DisguiseInfo info) {
      this.info = info;
      this.bukkitPlayer = viewer;
      this.name = info.player.getName();
      int configValue = PluginConfig.value;
      this.invisible = info.invisible;
      this.uuid = info.player.getUniqueId();
      MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
      // The entity is placed in the server's first world whatever world the viewer is in, and it
      // is not added to that world, so only the packets below make it appear.
      WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
      EntityPlayer npc = new EntityPlayer(server, world, new GameProfile(this.uuid, info.player.getName()), new PlayerInteractManager(world));
      npc.setLocation(info.location.getX(), info.location.getY(), info.location.getZ(), info.location.getYaw(), info.location.getPitch());
      npc.setInvisible(info.invisible);
      npc.setHealth((float)info.player.getHealth());
      EntityPlayer sender = npc;
      if(configValue == 0) {
         // A visible NPC holds the same item as the disguised player
         if(!npc.isInvisible()) {
            npc.inventory.items[0] = new ItemStack(Item.getById(info.player.getItemInHand().getTypeId()));
         }

         this.entity = npc;
         this.invisible = info.invisible;
         this.entityId = npc.getId();
         ((CraftPlayer)viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
         // From here the spawn packet goes out on the viewer's connection instead of the NPC's
         // own.
         sender = ((CraftPlayer)viewer).getHandle();
      }

      sender.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
   }

   @Override
   public final void update(boolean invisible, Player newPlayer) {
      int configValue = PluginConfig.value;
      if(configValue == 0) {
         // Under configValue 0 an unchanged visibility returns early, even when newPlayer is
         // given.
         if(this.invisible == invisible) {
            return;
         }
      }

      this.reset();
      DisguiseInfo newInfo;
      // A non-null newPlayer replaces the copied player and otherwise the previous one is kept,
      // while the position stays at the original spawn location.
      if(newPlayer != null) {
         newInfo = new DisguiseInfo(newPlayer, this.info.location, invisible);
      } else {
         newInfo = configValue == 0?new DisguiseInfo(this.info.player, this.info.location, invisible):new DisguiseInfo(this.info.player, this.info.location, invisible);
      }

      this.spawn(this.bukkitPlayer, newInfo);
   }

   @Override
   public final void teleportTo(Location location) {
      // The entity's position is set first because this packet constructor reads its coordinates
      // and angles from the entity.
      this.entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
      PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(this.entity);
      PlayerConnection connection = ((CraftPlayer)this.bukkitPlayer).getHandle().playerConnection;
      connection.sendPacket(packet);
   }

   @Override
   public final void reset() {
      // Destroys by the id of the stored entity, which spawn sets only when configValue is 0.
      PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{this.entity.getId()});
      PlayerConnection connection = ((CraftPlayer)this.bukkitPlayer).getHandle().playerConnection;
      connection.sendPacket(packet);
   }

   @Override
   public final Player getPlayer() {
      return this.bukkitPlayer;
   }

   @Override
   public final boolean isInvisible() {
      return this.invisible;
   }

   @Override
   public final int getEntityId() {
      return this.entityId;
   }

   @Override
   public final UUID getUuid() {
      return this.uuid;
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
