/*
 * Static helpers for the yaw, pitch and horizontal distance between two Bukkit locations.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LookUtil {
   private SpeedCheck source;
   long timestamp;
   double knockbackFactor;
   double knockbackCap;

   LookUtil(SpeedCheck speedCheck) {
   }

   public LookUtil() {
   }

   // Yaw and pitch needed to look from one location at another, stored in the vector's x and y
   public static Vector getDirection(Location from, Location to) {
      double deltaX = to.getX() - from.getX();
      double deltaY = to.getY() - from.getY();
      double deltaZ = to.getZ() - from.getZ();
      double horizontal = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
      // Example: a target one block toward +Z gives atan2(1, 0) = 90 degrees, so yaw 0; a target
      // toward +X gives yaw -90; a target above gives a negative pitch.
      float yaw = (float)(Math.atan2(deltaZ, deltaX) * 180.0D / Math.PI) - 90.0F;
      float pitch = (float)(-(Math.atan2(deltaY, horizontal) * 180.0D / Math.PI));
      return new Vector(yaw, pitch, 0.0F);
   }

   public static double normalizeAngle(double angle) {
      // Java's % keeps the sign of the dividend, so the two checks move the remainder into [-180,
      // 180): 370 gives 10, -190 gives 170, 540 gives -180.
      angle %= 360.0D;
      if(angle >= 180.0D) {
         angle -= 360.0D;
      }

      if(angle < -180.0D) {
         angle += 360.0D;
      }

      return angle;
   }

   public static double horizontalDistance(Location from, Location to) {
      double distance = Math.sqrt((to.getX() - from.getX()) * (to.getX() - from.getX()) + (to.getZ() - from.getZ()) * (to.getZ() - from.getZ()));
      return Math.abs(distance);
   }
}
