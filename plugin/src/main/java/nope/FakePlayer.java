/*
 * Shows one viewer a player entity that exists only in packets sent to that viewer, copying
 * another player's name, UUID, health, location and held item. spawn must run first, because
 * update, teleportTo and reset all use the viewer, entity and snapshot it stores. update destroys
 * the entity and spawns a fresh one whenever the invisible flag changes.
 */
package nope;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.Item;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Creates a fake player.
 */
public final class FakePlayer implements PlayerCheck {

	private int entityId;
	private UUID uuid;
	private String name;

	private boolean invisible;

	private EntityPlayer entity;
	private Player player;
	private DisguiseInfo snapshot;

	@Override
	public final void spawn(Player viewer, DisguiseInfo info) {
		this.snapshot = info;
		this.player = viewer;

		name = info.player.getName();
		invisible = info.invisible;
		uuid = info.player.getUniqueId();

		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		// The entity is always built in the server's first loaded world, whatever world the
		// snapshot location belongs to.
		WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();

		entity = new
			EntityPlayer
			(
				server,
				world,
				new GameProfile(uuid, info.player.getName()),
				new PlayerInteractManager(world)
			);
		entity.setLocation(
			info.location.getX(),
			info.location.getY(),
			info.location.getZ(),
			info.location.getYaw(),
			info.location.getPitch());
		entity.setInvisible(info.invisible);
		entity.setHealth((float) info.player.getHealth());

		// An invisible copy gets nothing in inventory slot 0, so no item is shown in its hand.
		if (!entity.isInvisible()) {
			entity.inventory.items[0] = new net.minecraft.server.v1_8_R3.ItemStack(Item.getById(info.player.getItemInHand().getTypeId()));
		}

		// The player-info packet goes before the spawn packet so the client already knows the
		// profile when the named entity appears.
		entityId = entity.getId();
		((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new
			PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entity));

		((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entity));
	}

	@Override
	public final void update(boolean invisible, Player p) {
		// The respawn reuses the first snapshot's location, so it discards any position set later
		// by teleportTo.
		if (this.invisible == invisible) {
			return;
		}
		// Kill the last.
		reset();

		// With p null, the player from the earlier snapshot is copied again.
		DisguiseInfo newInfo = p != null
			? new DisguiseInfo(p, snapshot.location, invisible)
			: new DisguiseInfo(snapshot.player, snapshot.location, invisible);
		// Recreate.
		spawn(player, newInfo);
	}

	/**
	 * Teleports the entity to a new location.
	 */
	@Override
	public final void teleportTo(Location target) {
		entity.setLocation(target.getX(), target.getY(), target.getZ(), target.getYaw(), target.getPitch());
		PacketPlayOutEntityTeleport pack = new PacketPlayOutEntityTeleport(entity);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(pack);
	}

	/**
	 * Only a destroy packet is sent to the viewer, and the fields are kept, so the getters still
	 * return the old id, name and UUID.
	 */
	@Override
	public final void reset() {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new
			PacketPlayOutEntityDestroy(entity.getId()));
	}

	@Override
	public final Player getPlayer() {
		return player;
	}

	@Override
	public final boolean isInvisible() {
		return invisible;
	}

	@Override
	public final int getEntityId() {
		return entityId;
	}

	@Override
	public final UUID getUuid() {
		return uuid;
	}

	@Override
	public final String getName() {
		return name;
	}

}
