/*
 * Shows one viewer a fake copy of another player by building a server-side EntityPlayer and
 * sending packets only through that viewer's connection. spawn stores the viewer, the DisguiseInfo
 * and the copied name, UUID and invisibility, and must run first, because teleportTo and reset use
 * the stored entity and viewer. update respawns only when the invisibility flag changes: reset
 * removes the old copy, then spawn builds a new one. teleportTo moves the copy, and the getters
 * return values from the latest spawn.
 */
package nope;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.Item;
import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakePlayerEntity implements PlayerCheck {
    /**
     * Null until spawn runs, so teleportTo and reset throw a NullPointerException if called before
     * it.
     */
    private EntityPlayer entity;
    private Player viewer;
    private int entityId;
    private UUID uniqueId;
    private String name;
    private boolean invisible;
    /**
     * update reuses this DisguiseInfo's location, and also its player when update gets a null
     * player.
     */
    private DisguiseInfo data;

    @Override
    public final void spawn(Player viewer, DisguiseInfo info) {
        this.data = info;
        this.viewer = viewer;
        name = info.player.getName();
        invisible = info.invisible;
        uniqueId = info.player.getUniqueId();
        // The copy is always built in the first loaded world, whatever world info.location names.
        final WorldServer world = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
        // The profile reuses the real player's UUID and name, so the viewer's client shows the
        // copy under that identity.
        final EntityPlayer npc = new EntityPlayer(((CraftServer) Bukkit.getServer()).getServer(), world, new GameProfile(uniqueId, info.player.getName()), new PlayerInteractManager(world));
        npc.setLocation(info.location.getX(), info.location.getY(), info.location.getZ(), info.location.getYaw(), info.location.getPitch());
        npc.setInvisible(info.invisible);
        npc.setHealth((float)info.player.getHealth());

        // A visible copy holds the same item as the real player
        if (!npc.isInvisible()) {
            // Only the item type is copied into slot 0, as a fresh stack built from the numeric
            // type id.
            npc.inventory.items[0] = new ItemStack(Item.getById(info.player.getItemInHand().getTypeId()));
        }

        entity = npc;
        invisible = info.invisible;
        // The id is kept for getEntityId. The ADD_PLAYER info packet goes out before the spawn
        // packet because the client needs the profile entry to show a named player.
        entityId = npc.getId();
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
    }

    @Override
    public final void update(final boolean invisible, final Player player) {
        // For example, if the copy is already invisible, update(true, p) sends nothing; only a
        // change of the flag respawns it.
        if (this.invisible == invisible) {
            return;
        }
        // The old copy is removed from the viewer's client before spawn creates a new entity with
        // a new id.
        reset();

        DisguiseInfo newInfo;
        // The position always comes from the stored DisguiseInfo, not from where teleportTo last
        // moved the entity.
        if (player != null) {
            newInfo = new DisguiseInfo(player, data.location, invisible);
        }
        else {
            newInfo = new DisguiseInfo(data.player, data.location, invisible);
        }
        spawn(viewer, newInfo);
    }

    @Override
    public final void teleportTo(final Location location) {
        // The entity is moved first because the teleport packet reads its coordinates from the
        // entity.
        entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        final PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport(entity);
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(teleport);
    }

    @Override
    public final void reset() {
        // Only the viewer's client is told to drop the copy; every field keeps its value, so
        // getEntityId still returns the old id.
        final PacketPlayOutEntityDestroy remover = new PacketPlayOutEntityDestroy(new int[] {entity.getId()});
        ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(remover);
    }

    @Override
    public final Player getPlayer() {
        return viewer;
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
