// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.reflect;

import java.util.List;

/**
 * Reads and writes one kind of a packet's fields by index, over the packet's own list of values.
 * A missing index reads as the kind's fallback (0 for numbers, false for booleans, else null or empty).
 */
public class StructureModifier<T> {

    protected final List<Object> values;
    private final T fallback;

    public StructureModifier(List<Object> values, T fallback) {
        this.values = values;
        this.fallback = fallback;
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        return index >= 0 && index < values.size() ? (T) values.get(index) : fallback;
    }

    /** Sets the field, padding the missing lower indexes with the fallback. */
    public StructureModifier<T> write(int index, T value) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Negative field index " + index);
        }
        while (values.size() <= index) {
            values.add(fallback);
        }
        values.set(index, value);
        return this;
    }

    public int size() {
        return values.size();
    }
}
