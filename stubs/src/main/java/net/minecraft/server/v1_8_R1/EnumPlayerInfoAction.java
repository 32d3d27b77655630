// Stand-in for net.minecraft.server.v1_8_R1.EnumPlayerInfoAction (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R1;

/** What a {@link PacketPlayOutPlayerInfo} does to the player list. */
public enum EnumPlayerInfoAction {
    ADD_PLAYER
}
