// Stand-in for net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutPlayerInfo extends StandInPackets.PlayerInfo<PacketPlayOutPlayerInfo.EnumPlayerInfoAction> implements Packet {
    /** What the packet does to the player list. */
    public enum EnumPlayerInfoAction {
        ADD_PLAYER
    }

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        super(action, players, EntityPlayer::getProfile);
    }
}
