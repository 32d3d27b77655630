package nope;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class PlayerCheckBase implements PlayerCheck {
    public PlayerCheck previous;
    public PlayerCheck parent;
    public PlayerCheck left;
    public PlayerCheck right;
    public PlayerCheck target;
    public PlayerCheck next;
    public LivingEntity entity;
    public long lastTime;
    public Player player;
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
