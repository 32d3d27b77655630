/*
 * Scores how far a player's view was turned from a living entity they hit, weighting the angle
 * error by distance, and maps the score onto three configured bands. Band one only alerts, while
 * bands two and three may also cancel the hit. In band three, once the player's stored count for
 * this check reaches the configured limit minus one, the alert goes to AlertDispatcher instead.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public final class AimReachCheck extends AbstractChatListener {
   public AimReachCheck() {
      super(CheckType.AIM_REACH);
   }

   @Override
   public final void onDamage(EntityDamageByEntityEvent event) {
      if (CheckType.AIM_REACH.isEnabled() && (PluginConfig.flag != 0 || event.getDamager() instanceof Player)) {
         if (PluginConfig.flag != 0 || event.getEntity() instanceof LivingEntity) {
            Player player = (Player)event.getDamager();
            // Players holding the check's permission are exempt before any geometry runs.
            if (player.hasPermission(CheckType.AIM_REACH.permission)) {
               return;
            }

            LivingEntity target = (LivingEntity)event.getEntity();
            Location tLoc = target.getLocation().add(0.0, target.getEyeHeight(), 0.0);
            Location pLoc = player.getLocation().add(0.0, player.getEyeHeight(), 0.0);
            // Holds yaw in x and pitch in y rather than a direction, so it can be compared
            // component by component with the required angles.
            Vector look = new Vector(pLoc.getYaw(), pLoc.getPitch(), 0.0F);
            // yaw and pitch the player would need to look straight at the target
            double dx = tLoc.getX() - pLoc.getX();
            double dy = tLoc.getY() - pLoc.getY();
            double dz = tLoc.getZ() - pLoc.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Subtracting 90 turns the atan2 angle into yaw where 0 faces +Z. A target due +Z (dx
            // 0, dz 1) gives 90 - 90 = 0.
            float requiredYaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            // Negated so that a target above the eyes yields a negative, upward pitch.
            float requiredPitch = (float)-(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
            Vector required = new Vector(requiredYaw, requiredPitch, 0.0F);
            double yawOffset = LookUtil.normalizeAngle(look.getX() - required.getX());
            double pitchOffset = LookUtil.normalizeAngle(look.getY() - required.getY());
            double xz = Math.sqrt(Math.pow(tLoc.getX() - pLoc.getX(), 2.0) + Math.pow(tLoc.getZ() - pLoc.getZ(), 2.0));
            // Each angle error is scaled by its axis distance and the eye-to-eye distance, so the
            // same error counts more at range. A yaw error of 5 with xz 3, no height difference
            // and distance 3 scores 5*3*3 = 45, and perfect aim scores 0.
            double score = 0.0 + Math.abs(yawOffset * xz * pLoc.distance(tLoc)) + Math.abs(pitchOffset * Math.abs(tLoc.getY() - pLoc.getY()) * pLoc.distance(tLoc));
            FileConfiguration config = PluginHolder.getConfiguration();
            // With a configured 5, counts 0 to 3 still use sendThrottledAlert and dispatch takes
            // over at 4.
            int maxAlertCount = config.getInt(CheckType.AIM_REACH.keys[0]) - 1;
            double high = config.getDouble(CheckType.AIM_REACH.keys[1]);
            double medium = config.getDouble(CheckType.AIM_REACH.keys[2]);
            double low = config.getDouble(CheckType.AIM_REACH.keys[3]);
            ConfigManager checkManager = AbstractChatListener.getConfigManager(player, CheckType.AIM_REACH);
            // The bounds are strict, so a score exactly equal to low, medium or high falls in no
            // band and triggers nothing.
            if (score > low && score < medium) {
               ReflectionField alert = new ReflectionField(CheckType.AIM_REACH, player.getName(), 1, String.valueOf((float) score), 1);
               // shouldAlert only chooses the flag passed to sendThrottledAlert, and the alert
               // takes the same call either way.
               if (checkManager.shouldAlert()) {
                  AlertManager.sendThrottledAlert(alert, true);
               } else {
                  AlertManager.sendThrottledAlert(alert, false);
               }

               return;
            }

            if (score > medium && score < high) {
               if (checkManager.shouldCancel()) {
                  event.setCancelled(true);
               }

               ReflectionField alert = new ReflectionField(CheckType.AIM_REACH, player.getName(), 2, String.valueOf((float) score), 1);
               if (checkManager.shouldAlert()) {
                  AlertManager.sendThrottledAlert(alert, true);
               } else {
                  AlertManager.sendThrottledAlert(alert, false);
               }

               return;
            }

            if (score > high) {
               if (checkManager.shouldCancel()) {
                  event.setCancelled(true);
               }

               if (AlertManager.findEntry(player).getCount(CheckType.AIM_REACH) < maxAlertCount) {
                  ReflectionField alert = new ReflectionField(CheckType.AIM_REACH, player.getName(), 3, String.valueOf((float) score), 1);
                  if (checkManager.shouldAlert()) {
                     AlertManager.sendThrottledAlert(alert, true);
                  } else {
                     AlertManager.sendThrottledAlert(alert, false);
                  }
               } else {
                  AlertDispatcher.dispatch(new ReflectionField(CheckType.AIM_REACH, player.getName(), 3, String.valueOf((float) score), 1));
               }
            }
         }
      }
   }
}
