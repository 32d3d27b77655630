// Stand-in for org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer (host server), not the real class: only the members this plug-in calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/**
 * A stand-in player of this version. Its one handle shares its entity id, receives what is
 * sent to its connection into {@link #packets}, and reads flag 7 as the gliding state.
 */
public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer entity;

    public CraftPlayer(StandInServer server, String name) {
        super(server, name);
        WorldServer world = getWorld() instanceof CraftWorld ? ((CraftWorld) getWorld()).getHandle() : null;
        this.entity = new EntityPlayer(((CraftServer) server).getServer(), world,
                new GameProfile(getUniqueId(), name), new PlayerInteractManager(world));
        this.entity.attach(this);
        this.entity.playerConnection = new PlayerConnection(this.entity);
    }

    public EntityPlayer getHandle() {
        return this.entity;
    }
}
