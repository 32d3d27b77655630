/*
 * Runs as a task that drops one player's entry from the tracker's ring-bot map. With the flag at
 * zero, it acts only for an online player who has an entry, and it first resets that entry's left,
 * right, back and front bots.
 */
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
        int flag = PluginConfig.flag;
        PlayerStopTask task = this;
        if (flag == 0) {
            if (!task.player.isOnline()) {
                return;
            }
            task = this;
        }

        DamageTracker tracker = task.manager;
        Player attacker = this.player;
        if (flag == 0) {
            if (!tracker.ringBots.containsKey(attacker)) {
                return;
            }
            // Each reset looks the entry up in the map again instead of keeping a reference to it.
            this.manager.ringBots.get(this.player).leftBot.reset();
            this.manager.ringBots.get(this.player).rightBot.reset();
            this.manager.ringBots.get(this.player).backBot.reset();
            this.manager.ringBots.get(this.player).frontBot.reset();
            tracker = this.manager;
            attacker = this.player;
        }

        tracker.ringBots.remove(attacker);
    }
}
