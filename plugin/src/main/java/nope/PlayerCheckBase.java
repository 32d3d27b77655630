/*
 * A PlayerCheck whose check always returns false. It holds public references to six other checks,
 * a target entity, a viewer and a spawn time. Neither constructor sets any field, so every
 * reference stays null and spawnTime stays zero until a caller assigns them.
 */
package nope;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class PlayerCheckBase implements PlayerCheck {
    public PlayerCheck leftBot;
    public PlayerCheck rightBot;
    public PlayerCheck backBot;
    public PlayerCheck frontBot;
    public PlayerCheck leftRayBot;
    public PlayerCheck rightRayBot;
    public LivingEntity target;
    public long spawnTime;
    public Player viewer;
    private DamageTracker tracker;

    public PlayerCheckBase(DamageTracker tracker) {
    }

    public PlayerCheckBase() {
    }

    @Override
    public boolean check(Player player) {
        return false;
    }
}
