// Stand-in for net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R2;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Changes a client's player list. Keeps the action and the profiles of the players it names. */
public class PacketPlayOutPlayerInfo implements Packet {
    /** What the packet does to the player list. */
    public enum EnumPlayerInfoAction {
        ADD_PLAYER
    }

    public final EnumPlayerInfoAction action;
    public final List<GameProfile> profiles;

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        List<GameProfile> list = new ArrayList<GameProfile>();
        for (EntityPlayer player : players) {
            list.add(player.getProfile());
        }
        this.profiles = Collections.unmodifiableList(list);
    }

    @Override
    public String toString() {
        List<String> names = new ArrayList<String>();
        for (GameProfile profile : this.profiles) {
            names.add(profile.getName());
        }
        return "PacketPlayOutPlayerInfo{action=" + this.action + ", players=" + names + "}";
    }
}
