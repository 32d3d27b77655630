package nope;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class PlayerCheckBase implements PlayerCheck {
    public PlayerCheck checkA;
    public PlayerCheck checkB;
    public PlayerCheck checkC;
    public PlayerCheck checkD;
    public PlayerCheck checkE;
    public PlayerCheck checkF;
    public LivingEntity target;
    public long timestamp;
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
