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
	public final void spawn(Player p, DisguiseInfo previous) {
		this.snapshot = previous;
		this.player = p;

		name = previous.player.getName();
		invisible = previous.invisible;
		uuid = previous.player.getUniqueId();

		MinecraftServer srv = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer w = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();

		entity = new
			EntityPlayer
			(
				srv,
				w,
				new GameProfile(uuid, previous.player.getName()),
				new PlayerInteractManager(w)
			);
		entity.setLocation(
			previous.location.getX(),
			previous.location.getY(),
			previous.location.getZ(),
			previous.location.getYaw(),
			previous.location.getPitch());
		entity.setInvisible(previous.invisible);
		entity.setHealth((float) previous.player.getHealth());

		if (!entity.isInvisible()) {
			entity.inventory.items[0] = new net.minecraft.server.v1_8_R3.ItemStack(Item.getById(previous.player.getItemInHand().getTypeId()));
		}

		entityId = entity.getId();
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new
			PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entity));

		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entity));
	}

	@Override
	public final void update(boolean newDisguise, Player p) {
		if (invisible == newDisguise) {
			return;
		}
		// Kill the last.
		reset();

		DisguiseInfo newNew = p != null
			? new DisguiseInfo(p, snapshot.location, newDisguise)
			: new DisguiseInfo(snapshot.player, snapshot.location, newDisguise);
		// Recreate.
		spawn(player, newNew);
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
	public final boolean isEnabled() {
		return invisible;
	}

	@Override
	public final int getPriority() {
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
