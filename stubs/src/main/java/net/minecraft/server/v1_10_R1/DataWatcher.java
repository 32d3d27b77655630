// Stand-in for net.minecraft.server.v1_10_R1.DataWatcher (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.StandInWatcher;

public class DataWatcher extends StandInWatcher {
    /** The entity may be null: the stand-in does not use it. */
    public DataWatcher(Entity entity) {
    }

    /** Sets a watched value. */
    public <T> void set(DataWatcherObject<T> key, T value) {
        put(key.a(), value);
    }
}
