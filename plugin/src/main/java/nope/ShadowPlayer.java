/*
 * Shows a fake copy of a player to a single owner by sending spawn, teleport and destroy packets
 * on that owner's connection alone. spawn must run before update, teleportTo or reset, since they
 * use the stored entity and owner. update destroys the current copy and spawns a new one when
 * visibility changes.
 */
package nope;

import java.util.UUID;

import net.minecraft.server.v1_7_R2.EntityPlayer;
import net.minecraft.server.v1_7_R2.Item;
import net.minecraft.server.v1_7_R2.ItemStack;
import net.minecraft.server.v1_7_R2.MinecraftServer;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R2.PlayerInteractManager;
import net.minecraft.server.v1_7_R2.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R2.CraftServer;
import org.bukkit.craftbukkit.v1_7_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class ShadowPlayer implements PlayerCheck {
	private EntityPlayer entity;
	private Player owner;
	private int entityId;
	private UUID uuid;
	private String name;
	private boolean invisible;
	/**
	 * Last DisguiseInfo used; update reuses its location, so a respawn always happens at the first
	 * spawn location and not where teleportTo last moved the copy.
	 */
	private DisguiseInfo state;

	@Override
	public final void spawn( Player owner, DisguiseInfo info ) {
		this.state = info;
		this.owner = owner;
		this.name = info.player.getName();
		this.invisible = info.invisible;
		this.uuid = info.player.getUniqueId();

		MinecraftServer nmsServer = ( (CraftServer) Bukkit.getServer() ).getServer();
		// The entity is built in the server's first loaded world, whatever world info.location
		// names, and it is not added to that world here, so it exists only through the packet sent
		// to the owner.
		WorldServer nmsWorld = ( ( (CraftWorld) Bukkit.getServer().getWorlds().get( 0 ) ).getHandle() );

		EntityPlayer npc = new EntityPlayer( nmsServer, nmsWorld, new GameProfile( this.uuid, info.player.getName() ),
				new PlayerInteractManager( nmsWorld ) );
		npc.setLocation( info.location.getX(), info.location.getY(), info.location.getZ(), info.location.getYaw(), info.location.getPitch() );
		npc.setInvisible( info.invisible );
		// Bukkit gives health as a double while the server entity stores a float.
		npc.setHealth( (float) info.player.getHealth() );

		if ( PluginConfig.flag == 0 ) {
			// a visible copy carries the item the original player holds
			if ( !npc.isInvisible() ) {
				// Only the held item's type id is copied, so its amount, data and enchantments are
				// not shown.
				npc.inventory.items[ 0 ] = new ItemStack( Item.d( info.player.getItemInHand().getTypeId() ) );
			}

			this.entity = npc;
			this.invisible = info.invisible;
			this.entityId = npc.getId();
		}

		PacketPlayOutNamedEntitySpawn spawnStatePacket = new PacketPlayOutNamedEntitySpawn( npc );

		( (CraftPlayer) owner ).getHandle().playerConnection.sendPacket( spawnStatePacket );
	}

	@Override
	public final void update( boolean invisible, Player partner ) {
		// When visibility already matches there is nothing to change and no packets are sent; a
		// non-null partner replaces the copied player, and null keeps the current one.
		if ( ( PluginConfig.flag == 0 ) && ( this.invisible == invisible ) ) return;
		this.reset();
		DisguiseInfo info = ( partner != null ) ?
				new DisguiseInfo( partner, this.state.location, invisible ) :
				new DisguiseInfo( this.state.player, this.state.location, invisible );

		this.spawn( this.owner, info );
	}

	@Override
	public final void teleportTo( Location location ) {
		this.entity.setLocation( location.getX(), location.getY(), location.getZ(), location.getYaw(),
				location.getPitch() );

		PacketPlayOutEntityTeleport teleportEntityPacket = new PacketPlayOutEntityTeleport(this.entity);

		( (CraftPlayer) this.owner ).getHandle().playerConnection.sendPacket( teleportEntityPacket );
	}

	@Override
	public final void reset() {
		PacketPlayOutEntityDestroy destroyEntityPacket = new PacketPlayOutEntityDestroy( this.entity.getId() );

		( (CraftPlayer) this.owner ).getHandle().playerConnection.sendPacket( destroyEntityPacket );
	}

	@Override
	public final Player getPlayer() {
		return this.owner;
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
