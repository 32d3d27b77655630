// Stand-in for org.bukkit.craftbukkit.v1_11_R1.CraftWorld (host server), not the real class: only the members this plug-in calls.
package org.bukkit.craftbukkit.v1_11_R1;

import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.craftbukkit.StandInWorld;

/** A stand-in world of this version, with its {@link WorldServer}. */
public class CraftWorld extends StandInWorld {
    private final WorldServer world;

    public CraftWorld(String name) {
        super(name);
        this.world = new WorldServer(this);
    }

    public WorldServer getHandle() {
        return this.world;
    }
}
