// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    boolean isFlying();

    void setFlying(boolean value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    float getWalkSpeed();

    void setWalkSpeed(float value);
}
