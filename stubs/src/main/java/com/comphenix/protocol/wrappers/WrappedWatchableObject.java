// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.wrappers;

/** One entry of an entity's metadata: an index and its value. */
public class WrappedWatchableObject {

    private final int index;
    private Object value;

    public WrappedWatchableObject(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public WrappedWatchableObject deepClone() {
        return new WrappedWatchableObject(index, value);
    }

    @Override
    public String toString() {
        return "#" + index + "=" + value;
    }
}
