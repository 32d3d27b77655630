/*
 * Shows a viewer a copy of another player that exists only as packets. spawn builds a server-side
 * EntityPlayer from the DisguiseInfo (profile, position, invisibility, health and, when visible,
 * the held item) and sends a named-entity spawn packet. teleportTo and reset work on the entity
 * and viewer stored by the last spawn, sending teleport and destroy packets to that viewer. update
 * runs reset and then a fresh spawn to change invisibility. spawn stores the entity and its id
 * only when PluginConfig.mode is 0, so teleportTo and reset need an earlier spawn in mode 0 to
 * have an entity.
 */
package nope;

import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.Item;
import net.minecraft.server.v1_7_R4.ItemStack;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R4.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;
import net.minecraft.server.v1_7_R4.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakePlayerV174 implements PlayerCheck {

    /**
     * Viewer whose connection receives the teleport and destroy packets. spawn sets it, and update
     * passes it back unchanged.
     */
    private Player player;
    /**
     * Copy built by the last spawn in mode 0. It is null before that, and teleportTo and reset
     * dereference it.
     */
    private EntityPlayer entity;

    private UUID uniqueId;
    /**
     * Last DisguiseInfo given to spawn. update reuses its location and, when no player is passed,
     * its player.
     */
    private DisguiseInfo data;
    private String name;
    private boolean invisible;
    /**
     * Stays 0 until spawn runs in mode 0.
     */
    private int entityId;

    @Override
    public final void spawn(Player player, DisguiseInfo data) {
        this.data = data;
        int mode = PluginConfig.mode;

        this.player = player;

        int check = mode;
        // Name and UUID come from the copied player, not the viewer, so the copy carries the
        // copied player's profile.
        this.name = data.player.getName();
        this.invisible = data.invisible;

        this.uniqueId = data.player.getUniqueId();

        // Obtain relevant data
        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer(); // Get server instance
        // getWorlds().get(0) throws IndexOutOfBoundsException when no world is loaded. The entity
        // is bound to this world whatever world data.location names, since only its coordinates
        // and angles are copied.
        WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle(); // Get the first loaded world

        // Fill in EntityPlayer
        EntityPlayer entityPlayer = new EntityPlayer(server, world, new GameProfile(this.uniqueId, data.player.getName()), new PlayerInteractManager(world));
        entityPlayer.setLocation(data.location.getX(), data.location.getY(), data.location.getZ(), data.location.getYaw(), data.location.getPitch());
        entityPlayer.setInvisible(data.invisible);
        entityPlayer.setHealth((float) data.player.getHealth());

        // Entity whose connection carries the spawn packet
        EntityPlayer receiver = entityPlayer;

        // Only mode 0 stores the entity and its id, attaches the held item and routes the packet
        // through the viewer's connection.
        if(check == 0) {
            // Invisible copies get no item. For visible ones only the type id of the held stack is
            // carried into slot 0, so its amount, damage and enchantments are not copied.
            if(!entityPlayer.isInvisible()) {
                // Give the copy the item the player holds
                entityPlayer.inventory.items[0] = new ItemStack(Item.getById(data.player.getItemInHand().getTypeId()));
            }

            // Set entity
            this.entity = entityPlayer;
            this.invisible = data.invisible;

            // Remember the entity id
            this.entityId = entityPlayer.getId();

            // Switch to the viewer's handle so that the viewer's connection carries the spawn
            // packet.
            receiver = ((CraftPlayer) this.player).getHandle();
        }

        receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
    }

    @Override
    public final void update(boolean invisible, Player player) {
        int check = PluginConfig.mode;

        // In mode 0 an unchanged flag does nothing. In any other mode the copy is destroyed and
        // respawned every time.
        if(check == 0 && this.invisible == invisible) {
            return;
        }

        // The destroy packet goes first because it reads this.entity's id, which the following
        // spawn replaces.
        reset();
        DisguiseInfo info;

        // A non-null player replaces the copied player, and null keeps the previous one. The
        // location is always data.location from the last spawn.
        if(player != null) {
            info = new DisguiseInfo(player, this.data.location, invisible);
        } else {
            info = new DisguiseInfo(this.data.player, this.data.location, invisible);
        }

        // The viewer stays this.player.
        spawn(this.player, info);
    }


    /**
     * The entity is moved before the packet is built because the teleport packet takes the
     * entity's current position. Only the viewer is told.
     */
    @Override
    public final void teleportTo(Location location) {

        // Teleport the NPC
        entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());

        // Send packet
        PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(entity);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    /**
     * Tells only the viewer to remove the copy by its id. The entity field is not cleared, so a
     * later teleportTo still finds it.
     */
    @Override
    public final void reset() {
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(this.entity.getId());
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
        return uniqueId;
    }

    @Override
    public final String getName() {
        return name;
    }

}
