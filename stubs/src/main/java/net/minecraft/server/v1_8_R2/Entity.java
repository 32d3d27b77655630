// Stand-in for net.minecraft.server.v1_8_R2.Entity (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.StandInEntity;

/** A server-side entity; its id, position, look and flags live in {@link StandInEntity}. */
public abstract class Entity extends StandInEntity {
    public final WorldServer world;

    public Entity(WorldServer world) {
        this.world = world;
    }
}
