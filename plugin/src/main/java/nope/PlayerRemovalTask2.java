/*
 * Runs as a task that clears one player's entry from the combat-hit map held by the handler behind
 * the owner's listener. With the flag at zero, it reads the stored hit count and compares it with
 * a limit from the target-chaser check's second config key, but those comparisons do not change
 * the outcome: if the player has an entry, it is removed.
 */
package nope;

import org.bukkit.entity.Player;

final class PlayerRemovalTask2 implements Runnable {
    private AttackCheckTask owner;
    private final Player player;

    PlayerRemovalTask2(AttackCheckTask owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void run() {
        int flag = PluginConfig.flag;
        // hits starts as 1 or 0 to mark whether the player has an entry; with the flag at zero, it
        // is replaced by the stored count.
        int hits = DelayedPacketListener.getHandler(this.owner.listener).combatHits.containsKey(this.player) ? 1 : 0;
        if (flag == 0) {
            if (hits == 0) {
                return;
            }
            hits = (Integer) DelayedPacketListener.getHandler(this.owner.listener).combatHits.get(this.player);
        }

        // The limit is one less than the configured value, so a setting of 5 gives 4.
        int limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1;
        if (flag != 0) {
            // With the flag set this task never finishes
            while (true) {
                DelayedPacketListener.getHandler(this.owner.listener).combatHits.get(this.player);
                PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]);
            }
        }

        // The stored value and the limit are read again; the player is removed in every case
        boolean reread = true;
        if (hits <= limit) {
            hits = (Integer) DelayedPacketListener.getHandler(this.owner.listener).combatHits.get(this.player);
            limit = (PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1) - 2;
            reread = hits <= limit;
        }

        if (reread) {
            hits = (Integer) DelayedPacketListener.getHandler(this.owner.listener).combatHits.get(this.player);
            limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1;
            if (hits <= limit) {
                DelayedPacketListener.getHandler(this.owner.listener).combatHits.get(this.player);
                PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]);
            }
        }

        // Presence is checked again right before removal, so a player without an entry returns
        // without changing the map.
        hits = DelayedPacketListener.getHandler(this.owner.listener).combatHits.containsKey(this.player) ? 1 : 0;
        if (hits == 0) {
            return;
        }

        DelayedPacketListener.getHandler(this.owner.listener).combatHits.remove(this.player);
    }
}
