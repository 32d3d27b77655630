// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    List<Entity> getEntities();

    List<Player> getPlayers();

    Location getSpawnLocation();
}
