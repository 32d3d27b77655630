// Stand-in for net.minecraft.server.v1_10_R1.DataWatcher (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_10_R1;

import java.util.Map;
import java.util.TreeMap;

/** The watched values (metadata) of an entity, by index. */
public class DataWatcher {
    private final Map<Integer, Object> values = new TreeMap<Integer, Object>();

    /** The entity may be null: the stand-in does not use it. */
    public DataWatcher(Entity entity) {
    }

    /** Sets a watched value. */
    public <T> void set(DataWatcherObject<T> key, T value) {
        this.values.put(key.a(), value);
    }

    @Override
    public String toString() {
        return "DataWatcher" + this.values;
    }
}
