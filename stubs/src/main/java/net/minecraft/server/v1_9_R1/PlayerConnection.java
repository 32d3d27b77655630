// Stand-in for net.minecraft.server.v1_9_R1.PlayerConnection (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.StandInPlayer;

/** The connection to one player's client: what is sent is recorded by the stand-in player. */
public class PlayerConnection {
    public final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        StandInPlayer client = this.player.getBukkitPlayer();
        if (client == null) {
            throw new IllegalStateException("no client plays entity " + this.player.getId());
        }
        client.recordPacket(packet);
    }
}
