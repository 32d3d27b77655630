// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A world of blocks: a material per position, AIR where nothing was set. Its entities are the online players
 * in it. The running version's CraftWorld extends it.
 */
public abstract class StandInWorld implements World {
    private final String name;
    private final Map<Long, Material> blocks = new HashMap<Long, Material>();

    protected StandInWorld(String name) {
        this.name = name;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) << 26 | (long) z & 0x3FFFFFFL;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The material at the position, AIR when none was set. */
    public synchronized Material getType(int x, int y, int z) {
        Material type = blocks.get(Long.valueOf(key(x, y, z)));
        return type == null ? Material.AIR : type;
    }

    public synchronized void setType(int x, int y, int z, Material type) {
        if (type == null || type == Material.AIR) {
            blocks.remove(Long.valueOf(key(x, y, z)));
        } else {
            blocks.put(Long.valueOf(key(x, y, z)), type);
        }
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<Entity>(getPlayers());
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<Player>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    /** Where players join: (0.5, 64, 0.5). */
    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0.5D, 64.0D, 0.5D);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + "}";
    }
}
