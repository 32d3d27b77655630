// Stand-in for net.minecraft.server.v1_9_R1.DataWatcherSerializer (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_9_R1;

/** Writes values of one type into entity metadata (nothing is written by the stand-in). */
public interface DataWatcherSerializer<T> {
}
