// Stand-in for net.minecraft.server.v1_9_R2.DataWatcher (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R2;

import org.bukkit.craftbukkit.StandInWatcher;

public class DataWatcher extends StandInWatcher {
    /** The entity may be null: the stand-in does not use it. */
    public DataWatcher(Entity entity) {
    }

    /** Adds a watched value; each index once. */
    public <T> void register(DataWatcherObject<T> key, T value) {
        add(key.a(), value);
    }
}
