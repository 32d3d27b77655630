// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    /** A new Location object holding where the entity is. */
    Location getLocation();

    World getWorld();

    int getEntityId();

    UUID getUniqueId();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    float getFallDistance();

    void setFallDistance(float distance);

    int getFireTicks();

    void setFireTicks(int ticks);

    boolean isDead();

    boolean isOnGround();

    boolean teleport(Location location);
}
