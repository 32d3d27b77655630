package nope;

import org.bukkit.entity.Player;

final class PlayerStopTask implements Runnable {
    private DamageTracker manager;
    private final Player player;

    PlayerStopTask(DamageTracker manager, Player player) {
        this.manager = manager;
        this.player = player;
    }

    @Override
    public final void run() {
        int i = PluginConfig.flag;
        PlayerStopTask task = this;
        if (i == 0) {
            if (!task.player.isOnline()) {
                return;
            }
            task = this;
        }

        DamageTracker tracker = task.manager;
        Player target = this.player;
        if (i == 0) {
            if (!tracker.activeHits.containsKey(target)) {
                return;
            }
            PlayerCheckBase c = this.manager.activeHits.get(this.player);
            c.checkA.reset();
            PlayerCheckBase c1 = this.manager.activeHits.get(this.player);
            c1.checkB.reset();
            PlayerCheckBase c2 = this.manager.activeHits.get(this.player);
            c2.checkC.reset();
            PlayerCheckBase c3 = this.manager.activeHits.get(this.player);
            c3.checkD.reset();
            tracker = this.manager;
            target = this.player;
        }

        tracker.activeHits.remove(target);
    }
}
