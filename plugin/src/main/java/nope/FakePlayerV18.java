/*
 * Builds a server-side copy of a player and shows it to one viewer through packets, with the same
 * call order as the newer build. spawn also copies the real player's health. PluginConfig.state
 * decides how far spawn goes. Under state 0 it gives a visible copy the held item type, stores the
 * new entity, registers its profile with the viewer and sends the spawn packet to the viewer.
 * Under any other state none of that happens, and the spawn packet goes through the new entity's
 * own connection field. update, teleportTo and reset act on whichever entity was last stored.
 */
package nope;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.Item;
import net.minecraft.server.v1_8_R2.ItemStack;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.CraftServer;
import org.bukkit.craftbukkit.v1_8_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public final class FakePlayerV18 implements PlayerCheck {

    private EntityPlayer npc;
    private Player player;
    private int entityId;
    private UUID uniqueId;
    private String name;
    private boolean hidden;
    private DisguiseInfo data;

    @Override
    public final void spawn(Player player, DisguiseInfo info) {
        this.data = info;
        this.player = player;
        this.name = info.player.getName();
        this.hidden = info.invisible;
        // The state is read once, so one spawn call follows a single branch even if the setting
        // changes meanwhile.
        int flow = PluginConfig.state;
        this.uniqueId = info.player.getUniqueId();

        MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
        WorldServer world      = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();

        EntityPlayer npc = new EntityPlayer(
                server, world, new GameProfile(uniqueId, info.player.getName()), new PlayerInteractManager(world));

        npc.setLocation(
                info.location.getX(), info.location.getY(),
                info.location.getZ(), info.location.getYaw(), info.location.getPitch());
        npc.setInvisible(info.invisible);
        // The health value is cast from double to float.
        npc.setHealth((float) info.player.getHealth());

        // Without state 0 the spawn packet is sent through the new entity's own connection field,
        // not the viewer's.
        EntityPlayer toWhom = npc;

        if (flow == 0) {
            // a visible copy holds the item the real player has in hand
            if (!npc.isInvisible()) {
                // Only the type id is carried over, so the new stack does not keep the held
                // stack's amount or data.
                npc.inventory.items[0] = new ItemStack(Item.getById(info.player.getItemInHand().getTypeId()));
            }
            // Only here are npc, hidden and entityId replaced. Under other states they keep
            // pointing at the earlier copy, which reset, teleportTo and getEntityId go on using.
            this.npc = npc;
        	this.hidden = info.invisible;
            entityId = npc.getId();

            PacketPlayOutPlayerInfo infoPacket = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc);
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(infoPacket);

            toWhom = ((CraftPlayer)player).getHandle();
        }

        PacketPlayOutNamedEntitySpawn packet = new PacketPlayOutNamedEntitySpawn(
                npc);

        toWhom.playerConnection.sendPacket(packet);
    }

    @Override
    public final void update(boolean hidden, Player to) {
    	// As in the newer build, state 0 skips calls that keep the same visibility, and other
    	// states always respawn.
    	if(PluginConfig.state == 0) {
    		if(this.hidden == hidden) {
                return;
            }
    	}
        this.reset();

        DisguiseInfo info = null;

        if(to != null){
            // The new identity keeps the location from the last spawn, not one set by teleportTo.
            info = new DisguiseInfo(to, this.data.location, hidden);
        }else{
            info = new DisguiseInfo(this.data.player, this.data.location, hidden);
        }

        this.spawn(this.player, info);
    }

    @Override
    public final void teleportTo(Location location) {
        this.npc.setLocation(
                location.getX(), location.getY(),
                location.getZ(), location.getYaw(), location.getPitch());

        // The packet reads the position just set on the entity.
        PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(
                this.npc);

        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public final void reset() {
        // The id comes from the stored entity rather than entityId; both are updated together
        // under state 0. Unlike the newer build, the server-side entity is left unchanged and only
        // the viewer's client is told to drop it.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[] { this.npc.getId() });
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
