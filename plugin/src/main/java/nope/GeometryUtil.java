/*
 * Static helpers for angles and distances between two locations, all in degrees and block units.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public final class GeometryUtil {
    public static Vector directionVector(Location from, Location to) {
        double dx = to.getX() - from.getX();
        double dy = to.getY() - from.getY();
        double dz = to.getZ() - from.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Yaw is measured so that +Z gives zero: from (0,0,0) to (0,0,1), atan2(1,0) is 90, minus
        // 90 gives 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        // Pitch is negated, so a target above gives a negative value.
        float pitch = (float) (-(Math.atan2(dy, horizontal) * 180.0 / Math.PI));
        // Yaw goes in the vector's x and pitch in its y; z is always zero.
        return new Vector(yaw, pitch, 0.0F);
    }

    public static double normalizeAngle(double angle) {
        double normalized = angle % 360.0;
        // Brings the angle into [-180, 180): 190 gives -170, and -190 gives 170.
        if (normalized >= 180.0) {
            normalized -= 360.0;
        }

        if (normalized < -180.0) {
            normalized += 360.0;
        }

        return normalized;
    }

    public static double horizontalDistance(Location a, Location b) {
        return Math.abs(Math.sqrt((b.getX() - a.getX()) * (b.getX() - a.getX()) + (b.getZ() - a.getZ()) * (b.getZ() - a.getZ())));
    }
}
