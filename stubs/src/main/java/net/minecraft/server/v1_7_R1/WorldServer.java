// Stand-in for net.minecraft.server.v1_7_R1.WorldServer (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

/** The server side of one world, behind its {@link CraftWorld}. */
public class WorldServer {
    private final CraftWorld world;

    public WorldServer(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return this.world;
    }
}
