package nope;

import java.util.HashMap;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;

public final class BowCooldownListener extends AbstractChatListener {
   private HashMap lastShotTimes = new HashMap<>();

   public BowCooldownListener() {
      super(PluginConfig.bowCheck);
   }

   @Override
   public final void onEntityShootBow(EntityShootBowEvent event) {
      if (!PluginConfig.bowCheck.isEnabled()) {
         return;
      }

      LivingEntity entity = event.getEntity();
      if (!(entity instanceof Player)) {
         return;
      }

      Player player = (Player) entity;
      if (player.hasPermission(PluginConfig.bowCheck.permission)) {
         return;
      }
      if (player.isOp()) {
         return;
      }

      if (!this.lastShotTimes.containsKey(player)) {
         this.lastShotTimes.put(player, System.currentTimeMillis());
         return;
      }

      long lastShot = (Long) this.lastShotTimes.get(player);
      long now = System.currentTimeMillis();
      this.lastShotTimes.put(player, System.currentTimeMillis());

      // The allowed delay between shots scales with the bow's draw force
      if (lastShot + (long) (event.getForce() * PluginHolder.getConfig().getLong(PluginConfig.bowCheck.cooldownTimes[0])) > now) {
         ViolationAction action = AbstractChatListener.evaluate(player, PluginConfig.bowCheck);
         ReflectionField alert = new ReflectionField(PluginConfig.bowCheck, player.getName(), -1,
               PluginConfig.bowCheck.cooldownTimes[2], 1);
         AlertManager.sendThrottledAlert(alert, action.shouldBroadcast());
         if (action.shouldCancel()) {
            event.setCancelled(true);
         }
      }
   }
}
