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
            if (!registry.rayBots.containsKey(player)) {
                return;
            }

            registry.rayBots.get(player).leftRayBot.reset();

            registry.rayBots.get(player).rightRayBot.reset();
        }

        registry.rayBots.remove(player);
    }
}
