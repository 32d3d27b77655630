// Stand-in for net.minecraft.server.v1_10_R1.DataWatcherSerializer (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_10_R1;

/** Writes values of one type into entity metadata; makes the keys of its type. */
public interface DataWatcherSerializer<T> {
    /** A key of this type at an index. */
    DataWatcherObject<T> a(int index);
}
