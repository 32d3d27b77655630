// Stand-in for net.minecraft.server.v1_9_R1.DataWatcher (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R1;

import java.util.Map;
import java.util.TreeMap;

/** The watched values (metadata) of an entity, by index. */
public class DataWatcher {
    private final Map<Integer, Object> values = new TreeMap<Integer, Object>();

    /** The entity may be null: the stand-in does not use it. */
    public DataWatcher(Entity entity) {
    }

    /** Adds a watched value; each index once. */
    public <T> void register(DataWatcherObject<T> key, T value) {
        add(key.a(), value);
    }

    private void add(int index, Object value) {
        if (this.values.containsKey(index)) {
            throw new IllegalArgumentException("watcher index already in use: " + index);
        }
        this.values.put(index, value);
    }

    @Override
    public String toString() {
        return "DataWatcher" + this.values;
    }
}
