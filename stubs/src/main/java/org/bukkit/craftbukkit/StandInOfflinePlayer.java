// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player name that is not online; operator status is kept by the server per name. */
public class StandInOfflinePlayer implements OfflinePlayer {
    private final StandInServer server;
    private final String name;

    public StandInOfflinePlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return StandInServer.offlineUuid(name);
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(name);
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public void setOp(boolean value) {
        if (value) {
            server.op(name);
        } else {
            server.deop(name);
        }
    }

    @Override
    public String toString() {
        return "OfflinePlayer{name=" + name + "}";
    }
}
