/*
 * Flags, and can cancel, clicks on water or lava blocks by players who have neither the check's
 * permission nor operator status, unless the held item's id is in an excluded set. When the check
 * is enabled, each qualifying click passes an alert record to AlertManager's throttled path, and
 * the player's config decides whether it alerts and whether the event is cancelled.
 */
package nope;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public final class BucketInteractListener extends AbstractChatListener {

   public BucketInteractListener() {
      super(CheckType.LIQUID_INTERACT);
   }

   @Override
   public final void onPlayerInteract(PlayerInteractEvent event) {
      // The enabled flag is read on every event, so switching it takes effect without
      // re-registering the listener.
      if(!CheckType.LIQUID_INTERACT.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      boolean hasPermission = player.hasPermission(CheckType.LIQUID_INTERACT.permission);
      if(hasPermission) {
         return;
      }

      hasPermission = player.isOp();
      if(hasPermission) {
         return;
      }

      // Interactions while holding one of these item ids are ignored
      int id = player.getItemInHand().getType().getId();
      if(id == 333 || id == 444 || id == 445 || id == 446 || id == 447 || id == 448) {
         return;
      }

      // Non-block actions leave the clicked block null, so this guard must run before
      // getClickedBlock below.
      if(event.getAction() != Action.LEFT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
         return;
      }

      // Only clicks on water or lava blocks are checked
      Block clickedBlock = event.getClickedBlock();
      Material type = clickedBlock.getType();
      if(type != Material.WATER
            && type != Material.STATIONARY_WATER
            && type != Material.LAVA
            && type != Material.STATIONARY_LAVA) {
         return;
      }

      ConfigManager configManager = getConfigManager(player, CheckType.LIQUID_INTERACT);
      // A fresh record is built per click, and repeated alerts are left to AlertManager's
      // throttling.
      ReflectionField alert = new ReflectionField(CheckType.LIQUID_INTERACT, player.getName(), -1, CheckType.LIQUID_INTERACT.keys[0], 1);
      AlertManager.sendThrottledAlert(alert, configManager.shouldAlert());

      // Cancelling does not depend on alerting, so a click can be blocked without any alert shown.
      if(configManager.shouldCancel()) {
         event.setCancelled(true);
      }
   }
}
