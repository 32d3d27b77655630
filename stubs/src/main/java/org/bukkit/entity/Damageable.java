// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();

    void setHealth(double health);
}
