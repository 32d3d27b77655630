// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    Block getRelative(BlockFace face);

    Location getLocation();

    World getWorld();

    int getX();

    int getY();

    int getZ();
}
