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
        int i = PluginConfig.flag;
        int playerTicks = DelayedPacketListener.getHandler(this.owner.checker).chasers.containsKey(this.player) ? 1 : 0;
        if (i == 0) {
            if (playerTicks == 0) {
                return;
            }
            playerTicks = (Integer) DelayedPacketListener.getHandler(this.owner.checker).chasers.get(this.player);
        }

        int limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1;
        if (i != 0) {
            // With the flag set this task never finishes
            while (true) {
                DelayedPacketListener.getHandler(this.owner.checker).chasers.get(this.player);
                PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]);
            }
        }

        // The stored value and the limit are read again; the player is removed in every case
        boolean reread = true;
        if (playerTicks <= limit) {
            playerTicks = (Integer) DelayedPacketListener.getHandler(this.owner.checker).chasers.get(this.player);
            limit = (PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1) - 2;
            reread = playerTicks <= limit;
        }

        if (reread) {
            playerTicks = (Integer) DelayedPacketListener.getHandler(this.owner.checker).chasers.get(this.player);
            limit = PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]) - 1;
            if (playerTicks <= limit) {
                DelayedPacketListener.getHandler(this.owner.checker).chasers.get(this.player);
                PluginHolder.getConfig().getInt(CheckType.TARGET_CHASER.keys[1]);
            }
        }

        playerTicks = DelayedPacketListener.getHandler(this.owner.checker).chasers.containsKey(this.player) ? 1 : 0;
        if (playerTicks == 0) {
            return;
        }

        DelayedPacketListener.getHandler(this.owner.checker).chasers.remove(this.player);
    }
}
