/*
 * Shows a viewer a copy of another player that exists only as packets, for the v1_8_R1 server.
 * spawn builds an EntityPlayer from the DisguiseInfo and, in mode 0, first sends a player-info
 * ADD_PLAYER entry and then a named-entity spawn to the viewer. teleportTo moves the stored entity
 * and sends a teleport packet, and reset sends a destroy packet for its id. update chains reset
 * and spawn to change invisibility. The entity, its id and the viewer routing are set only when
 * PluginConfig.mode is 0, so teleportTo and reset depend on such a spawn having run.
 */
package nope;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R1.Item;
import net.minecraft.server.v1_8_R1.ItemStack;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakePlayerV1811 implements PlayerCheck {

    /**
     * Viewer that receives the info, spawn, teleport and destroy packets. update keeps it when it
     * respawns.
     */
    private Player player;
    /**
     * Set only by a spawn in mode 0. teleportTo and reset dereference it, so it must be non-null
     * before they run.
     */
    private EntityPlayer entity;

    private UUID uniqueId;
    /**
     * Kept so that update can rebuild a DisguiseInfo with the same location.
     */
    private DisguiseInfo data;
    private String name;
    private boolean invisible;
    /**
     * Remains 0 until spawn runs in mode 0.
     */
    private int entityId;

    @Override
    public final void spawn(Player player, DisguiseInfo data) {
        this.data = data;

        this.player = player;

        // Profile name and UUID are taken from the copied player, so the copy appears as that
        // player rather than as the viewer.
        this.name = data.player.getName();
        this.invisible = data.invisible;

        this.uniqueId = data.player.getUniqueId();

        // Obtain relevant data
        final MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer(); // Get server instance
        // Throws IndexOutOfBoundsException when no world is loaded. The copy lives in this world,
        // and only the coordinates and angles of data.location are used.
        final WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle(); // Get the first loaded world

        // Fill in EntityPlayer
        final EntityPlayer entityPlayer = new EntityPlayer(server, world, new GameProfile(this.uniqueId, data.player.getName()), new PlayerInteractManager(world));
        entityPlayer.setLocation(data.location.getX(), data.location.getY(), data.location.getZ(), data.location.getYaw(), data.location.getPitch());
        entityPlayer.setInvisible(data.invisible);
        // Bukkit returns health as a double, so it is narrowed to float for the NMS setter.
        entityPlayer.setHealth((float) data.player.getHealth());

        int check = PluginConfig.mode;

        // Entity whose connection carries the spawn packet
        EntityPlayer receiver = entityPlayer;

        // In mode 0 the player-info entry is sent before the spawn packet so that the client
        // already holds the copy's profile when the named entity arrives. No other mode stores the
        // entity or uses the viewer's connection.
        if(check == 0) {
            // Visible copies get only the held item's type id in slot 0. Amount, damage and
            // enchantments are not carried over.
            if(!entityPlayer.isInvisible()) {
                // Give the copy the item the player holds
                entityPlayer.inventory.items[0] = new ItemStack(Item.getById(data.player.getItemInHand().getTypeId()));
            }

            // Set entity
            this.entity = entityPlayer;
            this.invisible = data.invisible;

            // Remember the entity id
            this.entityId = entityPlayer.getId();

            // Announce the copy to the viewer's player list
            (((CraftPlayer) this.player).getHandle()).playerConnection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, entityPlayer));
            // From here the viewer's connection, not the copy's, sends the spawn.
            receiver = ((CraftPlayer) this.player).getHandle();
        }

        receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(entityPlayer));
    }

    @Override
    public final void update(boolean invisible, Player player) {
        int check = PluginConfig.mode;

        // In mode 0 an unchanged flag returns early. In any other mode every call destroys and
        // respawns.
        if(check == 0 && this.invisible == invisible) {
            return;
        }

        // reset must come before spawn: it reads this.entity's id, which spawn overwrites with the
        // new copy.
        reset();
        DisguiseInfo info;

        // A non-null player becomes the new copied player, and null keeps the old one. The
        // location is always the one from the last spawn.
        if(player != null) {
            info = new DisguiseInfo(player, this.data.location, invisible);
        } else {
            info = new DisguiseInfo(this.data.player, this.data.location, invisible);
        }

        spawn(this.player, info);
    }


    /**
     * The entity's position is set first because the teleport packet is built from the entity's
     * current coordinates and angles.
     */
    @Override
    public final void teleportTo(Location location) {

        // Teleport the NPC
        entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());

        // Send packet
        final PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(entity);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    /**
     * Only a destroy packet is sent. The player-info entry and the entity field are left in place.
     */
    @Override
    public final void reset() {
        final PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(this.entity.getId());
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
