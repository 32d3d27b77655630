package nope;

import java.util.UUID;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.Item;
import net.minecraft.server.v1_7_R1.ItemStack;
import net.minecraft.server.v1_7_R1.MinecraftServer;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R1.PlayerInteractManager;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Shows one viewer a fake player entity that copies another player's name, UUID, health and, when
 * visible, held item, using server-internal classes and packets sent straight to that viewer's
 * connection. spawn builds the entity and sends its spawn packet, teleportTo moves it and sends a
 * teleport packet, and reset sends a destroy packet for its id. update respawns it only when the
 * invisible flag changes, by reset then spawn with a new DisguiseInfo at the location of the
 * earlier spawn. spawn must run before the other methods, since they use the npc and viewer it
 * sets.
 */
public final class FakePlayerEntity2 implements PlayerCheck {
    /**
     * The DisguiseInfo of the latest spawn; update reuses its location and, when given no player,
     * its copied player.
     */
    private DisguiseInfo source;
    /**
     * The viewer who receives every packet, so only this player's client shows the fake entity.
     */
    private Player player;
    private String playerName;
    private UUID uuid;
    private EntityPlayer npc;
    private int entityId;
    private boolean invisible;

    public FakePlayerEntity2() {
    }

    @Override
    public final void spawn(final Player player, final DisguiseInfo info) {
        this.source = info;

        this.player = player;
        this.playerName = info.player.getName();
        this.invisible = info.invisible;
        this.uuid = info.player.getUniqueId();

        MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
        // The entity is always created in the server's first loaded world, whatever world
        // info.location names.
        WorldServer nmsWorld = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
        // The profile reuses the copied player's UUID and name, so the fake entity carries the
        // same identity.
        GameProfile gameProfile = new GameProfile(this.uuid, info.player.getName());
        this.npc = new EntityPlayer(nmsServer, nmsWorld, gameProfile, new PlayerInteractManager(nmsWorld));
        this.npc.setLocation(info.location.getX(), info.location.getY(), info.location.getZ(), info.location.getYaw(), info.location.getPitch());
        this.npc.setInvisible(info.invisible);
        // Health is cast from double to float because the entity's setter takes a float.
        this.npc.setHealth((float) info.player.getHealth());
        // A visible copy holds the real player's item in hand
        if (!this.npc.isInvisible()) {
            // Only the item type is copied into slot 0; the new stack does not take the amount or
            // damage of the real one.
            this.npc.inventory.items[0] = new ItemStack(Item.d(info.player.getItemInHand().getTypeId()));
        }

        this.invisible = info.invisible;
        // The id is cached so getEntityId still answers after reset; each new spawn refreshes it.
        this.entityId = this.npc.getId();

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(this.npc));
    }


    @Override
    public final void update(final boolean invisible, final Player player) {
        // A matching flag resends nothing; a different one destroys and respawns, because
        // visibility and the held item are set only in spawn.
        if (this.invisible != invisible) {
            this.reset();
            DisguiseInfo newInfo = player != null
                    ? new DisguiseInfo(player, this.source.location, invisible)
                    : new DisguiseInfo(this.source.player, this.source.location, invisible);

            // The stored viewer is kept; the player argument only chooses whom the new entity
            // copies.
            this.spawn(this.player, newInfo);
        }
    }

    @Override
    public final void teleportTo(final Location loc) {
        this.npc.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
        PacketPlayOutEntityTeleport teleportPacket = new PacketPlayOutEntityTeleport(this.npc);
        ((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(teleportPacket);
    }

    @Override
    public final void reset() {
        // Only the viewer's client is told to remove the entity; the npc object and fields stay in
        // place.
        PacketPlayOutEntityDestroy destroyPacket = new PacketPlayOutEntityDestroy(new int[]{this.npc.getId()});

        ((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(destroyPacket);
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
        return this.entityId;
    }

    @Override
    public final UUID getUuid() {
        return this.uuid;
    }

    @Override
    public final String getName() {
        return this.playerName;
    }
}
