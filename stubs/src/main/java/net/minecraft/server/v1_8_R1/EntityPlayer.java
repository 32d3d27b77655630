// Stand-in for net.minecraft.server.v1_8_R1.EntityPlayer (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R1;

import com.mojang.authlib.GameProfile;

/**
 * A player entity. The handle of a connected player has a {@link PlayerConnection};
 * an entity the plug-in creates itself (a fake player) has none, as on a real server.
 */
public class EntityPlayer extends EntityHuman {
    public final MinecraftServer server;
    public final PlayerInteractManager playerInteractManager;
    public PlayerConnection playerConnection;
    public int ping;

    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile,
            PlayerInteractManager playerInteractManager) {
        super(world, profile);
        this.server = server;
        this.playerInteractManager = playerInteractManager;
    }
}
