/*
 * Shows one viewer a fake player entity that copies a disguised player's name, UUID, health, held
 * item and invisibility at a given location, and drives it only through packets sent on the
 * viewer's connection. spawn builds the server-side entity and sends its spawn packet. teleportTo
 * and reset then move and remove that entity by the npcEntity that spawn stored, so they need a
 * prior spawn. update changes visibility or target by resetting and spawning again at the last
 * spawn location, and the getters return what that spawn recorded.
 */
package nope;

import java.util.UUID;

import net.minecraft.server.v1_7_R3.EntityPlayer;
import net.minecraft.server.v1_7_R3.Item;
import net.minecraft.server.v1_7_R3.ItemStack;
import net.minecraft.server.v1_7_R3.MinecraftServer;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R3.PlayerInteractManager;
import net.minecraft.server.v1_7_R3.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class NpcPlayer implements PlayerCheck {
	private EntityPlayer npcEntity;
	private Player player;
	private int entityId;
	private UUID uuid;
	private String name;
	private boolean invisible;
	private DisguiseInfo info;

	@Override
	public final void spawn(Player viewer, DisguiseInfo info) {
		// PluginConfig.guard is read once per call, and only the value 0 stores the NPC, records
		// its entity id and routes the spawn packet to the viewer.
		int guard = PluginConfig.guard;

		this.info = info;
		this.player = viewer;
		this.name = info.player.getName();
		this.invisible = info.invisible;
		this.uuid = info.player.getUniqueId();

		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		// The NPC is created in the first loaded world whatever world info.location names, and
		// only the coordinates and angles are taken from the location.
		WorldServer nmsWorld = ((CraftWorld) Bukkit.getServer().getWorlds().get(0))
				.getHandle();
		GameProfile gp = new GameProfile(this.uuid, info.player.getName());
		EntityPlayer npc = new EntityPlayer(server, nmsWorld, gp, new PlayerInteractManager(
				nmsWorld));
		npc.setLocation(info.location.getX(),
				info.location.getY(),
				info.location.getZ(), info.location.getYaw(),
				info.location.getPitch());
		npc.setInvisible(info.invisible);

		// Bukkit reports health as a double, which is narrowed here to the float the entity
		// stores.
		npc.setHealth((float) info.player.getHealth());

		// the spawn packet goes through the viewer's connection once the NPC is registered
		EntityPlayer receiver = npc;
		if (guard == 0) {
			if (!npc.isInvisible()) {
				// a visible NPC holds the same item as the disguised player
				npc.inventory.items[0] =
						new ItemStack(Item.d(info.player.getItemInHand()
								.getTypeId()));
			}

			npcEntity = npc;
			this.invisible = info.invisible;
			this.entityId = npc.getId();

			receiver = ((CraftPlayer) player).getHandle();
		}

		receiver.playerConnection
				.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
	}

	@Override
	public final void update(boolean invisible, Player disguised) {
		int guard = PluginConfig.guard;

		// With guard 0, a call that keeps the current visibility does nothing, so repeated updates
		// with the same flag send no packets and the disguised argument is ignored as well.
		if (guard == 0 && this.invisible == invisible) {
			return;
		}

		// The old entity is destroyed on the viewer's client before the new one is spawned, so the
		// viewer is not left with two copies.
		reset();
		DisguiseInfo newInfo;
		// A null disguised keeps the previously disguised player, and in both branches the
		// location is the one from the last spawn, not the position from a later teleportTo.
		if (disguised != null) {
			newInfo =
					new DisguiseInfo(disguised, info.location,
							invisible);
		} else {
			newInfo =
					new DisguiseInfo(info.player,
							info.location, invisible);
		}
		spawn(player, newInfo);
	}

	@Override
	public final void teleportTo(Location location) {
		// The server-side entity is moved first because the teleport packet is built from its
		// current position and angles; npcEntity stays null until a spawn with guard 0 has run.
		npcEntity.setLocation(location.getX(),
				location.getY(), location.getZ(), location
						.getYaw(), location.getPitch());

		PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(npcEntity);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public final void reset() {
		// Only the viewer's client is told to remove the entity, and the EntityPlayer object stays
		// in npcEntity until a later spawn replaces it.
		PacketPlayOutEntityDestroy packet =
				new PacketPlayOutEntityDestroy(new int[] { npcEntity.getId() });
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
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
