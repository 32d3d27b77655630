/*
 * Builds a server-side player entity that copies another player's name and UUID at a given
 * location, and shows it to one viewer by sending packets over that viewer's connection. spawn
 * records the viewer, the copied identity, the visibility flag and the DisguiseInfo it was given,
 * then creates the entity and sends the player-info and spawn packets. update destroys the copy
 * with reset and spawns a fresh one. teleportTo moves the copy and sends the new position. spawn
 * must run before the other methods, since they use the npc, player and data fields it sets.
 */
package nope;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.MinecraftServer;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_10_R1.PlayerInteractManager;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakePlayerV110 implements PlayerCheck {

    private EntityPlayer npc;
    private Player player;
    private int entityId;
    private UUID uniqueId;
    private String name;
    private boolean hidden;
    /**
     * The last DisguiseInfo passed to spawn; update reuses its location and, when no new player is
     * given, its player.
     */
    private DisguiseInfo data;

    @Override
    public final void spawn(Player player, DisguiseInfo info) {
        this.data = info;
        this.player = player;
        this.name = info.player.getName();
        this.hidden = info.invisible;
        this.uniqueId = info.player.getUniqueId();

        MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
        // The entity always goes into the first world in the server's list, whatever world
        // info.location belongs to.
        WorldServer world      = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();

        // The profile reuses the copied player's UUID and name, so the viewer's client shows the
        // copy with that identity.
        this.npc = new EntityPlayer(
                server, world, new GameProfile(uniqueId, info.player.getName()), new PlayerInteractManager(world));

        this.npc.setLocation(
                info.location.getX(), info.location.getY(),
                info.location.getZ(), info.location.getYaw(), info.location.getPitch());
        this.npc.setInvisible(info.invisible);

        this.hidden = info.invisible;
        entityId = this.npc.getId();

        // The ADD_PLAYER entry is sent before the spawn packet so the client already knows the
        // profile behind the entity id when the spawn arrives.
        PacketPlayOutPlayerInfo infoPacket = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(infoPacket);

        PacketPlayOutNamedEntitySpawn packet = new PacketPlayOutNamedEntitySpawn(
                npc);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void update(boolean hidden, Player to) {
    	// With state 0, a call that keeps the same visibility is skipped; any other state always
    	// respawns. For example, with hidden true, update(true, null) returns at once under state
    	// 0 but destroys and respawns under state 1.
    	if(PluginConfig.state == 0) {
    		if(this.hidden == hidden) {
                return;
            }
    	}
        this.reset();

        DisguiseInfo info = null;

        if(to != null){
            // Only the identity changes; the location comes from the last spawn, so a copy moved
            // by teleportTo returns to its spawn point.
            info = new DisguiseInfo(to, this.data.location, hidden);
        }else{
            info = new DisguiseInfo(this.data.player, this.data.location, hidden);
        }

        // The respawn creates a new entity, so entityId changes to the new entity's id.
        this.spawn(this.player, info);
    }

    @Override
    public final void teleportTo(Location location) {
        this.npc.setLocation(
                location.getX(), location.getY(),
                location.getZ(), location.getYaw(), location.getPitch());

        // The packet takes its coordinates from the entity, so setLocation must come first.
        PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(
                this.npc);

        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void reset() {
        // The server-side copy is zeroed and moved to the origin, then the destroy packet removes
        // it from the viewer using the id saved at the last spawn.
        this.npc.setHealth(0.0F);
        this.npc.setPosition(0.0, 0.0, 0.0);

        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { this.entityId });
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public final boolean isInvisible() {
        return this.hidden;
    }

    @Override
    public final int getEntityId() {
        return this.entityId;
    }

    @Override
    public final UUID getUuid() {
        return this.uniqueId;
    }

    @Override
    public final String getName() {
        return this.name;
    }

}
