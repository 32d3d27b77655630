/*
 * Reacts to entity damage by recording where a damaged player stands at the moment of the hit. It
 * then schedules a LocationCheckTask four server ticks later, handing it this listener, the player
 * and that recorded location.
 */
package nope;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public final class MeleeHitListener extends AbstractChatListener
{
    public MeleeHitListener() {
        super(CheckType.MELEE_HIT);
    }
    
    @Override
    public final void onDamage(final EntityDamageByEntityEvent entityDamageByEntityEvent) {
        // With flag 0, the filter block returns early for a victim that is not a player and for
        // damage not caused by a direct entity attack.
        int flag = PluginConfig.flag;
        filter: {
            if (flag == 0) {
                if (flag != 0) {
                    break filter;
                }
                if (!(entityDamageByEntityEvent.getEntity() instanceof Player)) {
                    return;
                }
            }
            if (flag != 0) {
                break filter;
            }
            if (flag == 0) {
                if (entityDamageByEntityEvent.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                    return;
                }
            }
        }
        final Player player = (Player) entityDamageByEntityEvent.getEntity();
        // Players who are on fire when hit are skipped, so no task is scheduled for them.
        if (flag == 0) {
            if (player.getFireTicks() > 0) {
                return;
            }
        }
        final Location location = player.getLocation();
        // The location is captured now and passed in, so the task receives the position from the
        // moment of the hit rather than from when it runs.
        Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new LocationCheckTask(this, player, location), 4L);
    }
}
