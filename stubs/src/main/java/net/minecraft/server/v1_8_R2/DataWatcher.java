// Stand-in for net.minecraft.server.v1_8_R2.DataWatcher (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.StandInWatcher;

public class DataWatcher extends StandInWatcher {
    /** The entity may be null: the stand-in does not use it. */
    public DataWatcher(Entity entity) {
    }

    /** Adds a watched value; each index 0 to 31 once. */
    public void a(int index, Object value) {
        if (index < 0 || index > 31) {
            throw new IllegalArgumentException("watcher index out of range 0..31: " + index);
        }
        add(index, value);
    }
}
