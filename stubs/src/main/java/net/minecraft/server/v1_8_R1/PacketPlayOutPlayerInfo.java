// Stand-in for net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R1;

import org.bukkit.craftbukkit.StandInPackets;

public class PacketPlayOutPlayerInfo extends StandInPackets.PlayerInfo<EnumPlayerInfoAction> implements Packet {
    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        super(action, players, EntityPlayer::getProfile);
    }
}
