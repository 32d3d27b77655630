// Stand-in for net.minecraft.server.v1_10_R1.DataWatcherRegistry (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_10_R1;

/** The serializers of the watched value types. */
public final class DataWatcherRegistry {
    /** Byte values. */
    public static final DataWatcherSerializer<Byte> a = new DataWatcherSerializer<Byte>() {
        @Override
        public DataWatcherObject<Byte> a(int index) {
            return new DataWatcherObject<Byte>(index, this);
        }
    };

    private DataWatcherRegistry() {
    }
}
