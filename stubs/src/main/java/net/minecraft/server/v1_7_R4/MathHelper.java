// Stand-in for net.minecraft.server.v1_7_R4.MathHelper (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R4;

/** Math helpers. */
public final class MathHelper {
    private MathHelper() {
    }

    /** The greatest int not above the value. */
    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }
}
