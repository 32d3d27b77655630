// Stand-in runtime helper (not a real server class): the values every version's net.minecraft.server DataWatcher keeps.
package org.bukkit.craftbukkit;

import java.util.Map;
import java.util.TreeMap;

/**
 * The watched values (metadata) of an entity, by index. Each version's
 * {@code net.minecraft.server.<version>.DataWatcher} extends this with its own way to add them.
 */
public abstract class StandInWatcher {
    private final Map<Integer, Object> values = new TreeMap<Integer, Object>();

    /** Adds a watched value; each index once. */
    protected void add(int index, Object value) {
        if (this.values.containsKey(index)) {
            throw new IllegalArgumentException("watcher index already in use: " + index);
        }
        this.values.put(index, value);
    }

    /** Sets a watched value, whether or not its index is in use. */
    protected void put(int index, Object value) {
        this.values.put(index, value);
    }

    @Override
    public String toString() {
        return "DataWatcher" + this.values;
    }
}
