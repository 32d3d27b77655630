// Stand-in for net.minecraft.server.v1_8_R1.MathHelper (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R1;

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
