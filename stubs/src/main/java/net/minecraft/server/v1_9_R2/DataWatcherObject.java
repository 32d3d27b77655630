// Stand-in for net.minecraft.server.v1_9_R2.DataWatcherObject (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R2;

/** The key of one watched value: its index (the serializer of its type writes nothing in the stand-in). */
public class DataWatcherObject<T> {
    private final int index;

    public DataWatcherObject(int index, DataWatcherSerializer<T> serializer) {
        this.index = index;
    }

    /** The index. */
    public int a() {
        return this.index;
    }
}
