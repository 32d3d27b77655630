/*
 * Flags players who shoot bows faster than a minimum interval scaled by draw force, keeping each
 * player's last shot time in a map keyed by player. Players with the check's permission or op
 * status are skipped. The first recorded shot only stores a time. A shot that comes too soon
 * raises a throttled alert and, if the player's config says so, cancels the shot.
 */
package nope;

import java.util.HashMap;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;

public final class BowCooldownListener extends AbstractChatListener {
   private HashMap lastShotTimes = new HashMap<>();

   public BowCooldownListener() {
      super(CheckType.FAST_BOW);
   }

   @Override
   public final void onEntityShootBow(EntityShootBowEvent event) {
      if (!CheckType.FAST_BOW.isEnabled()) {
         return;
      }

      LivingEntity entity = event.getEntity();
      if (!(entity instanceof Player)) {
         return;
      }

      Player player = (Player) entity;
      if (player.hasPermission(CheckType.FAST_BOW.permission)) {
         return;
      }
      if (player.isOp()) {
         return;
      }

      // With no earlier shot there is nothing to compare, so the time is just stored.
      if (!this.lastShotTimes.containsKey(player)) {
         this.lastShotTimes.put(player, System.currentTimeMillis());
         return;
      }

      long lastShot = (Long) this.lastShotTimes.get(player);
      long now = System.currentTimeMillis();
      // The time is overwritten even for flagged shots, so each interval is measured from the
      // previous shot.
      this.lastShotTimes.put(player, System.currentTimeMillis());

      // The allowed delay between shots scales with the bow's draw force
      if (lastShot + (long) (event.getForce() * PluginHolder.getConfig().getLong(CheckType.FAST_BOW.keys[0])) > now) {
         // For example, force 0.5 and a configured value of 1000 require 500 ms, so a shot 300 ms
         // later lands here.
         ConfigManager action = AbstractChatListener.getConfigManager(player, CheckType.FAST_BOW);
         ReflectionField alert = new ReflectionField(CheckType.FAST_BOW, player.getName(), -1,
               CheckType.FAST_BOW.keys[2], 1);
         AlertManager.sendThrottledAlert(alert, action.shouldAlert());
         if (action.shouldCancel()) {
            event.setCancelled(true);
         }
      }
   }
}
