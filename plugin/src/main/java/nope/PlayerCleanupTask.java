package nope;

import org.bukkit.entity.Player;

/**
 * Resets a player's tracked entities and removes the player from the tracker.
 */
final class PlayerCleanupTask implements Runnable {

    private final Player player;
    private DamageTracker registry;

    PlayerCleanupTask(DamageTracker registry, Player player) {
        this.registry = registry;
        this.player = player;
    }

    @Override
    public final void run() {

        // Only act while the player is still online
        int mode = PluginConfig.mode;

        if(mode == 0) {
            if (!player.isOnline()) {
                return;
            }
        }

        if(mode == 0) {
            if (!registry.pendingHits.containsKey(player)) {
                return;
            }

            registry.pendingHits.get(player).leftRayBot.reset();

            registry.pendingHits.get(player).rightRayBot.reset();
        }

        registry.pendingHits.remove(player);
    }
}
