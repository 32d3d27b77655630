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
            this.manager.activeHits.get(this.player).checkA.reset();
            this.manager.activeHits.get(this.player).checkB.reset();
            this.manager.activeHits.get(this.player).checkC.reset();
            this.manager.activeHits.get(this.player).checkD.reset();
            tracker = this.manager;
            target = this.player;
        }

        tracker.activeHits.remove(target);
    }
}
