/*
 * Runs once for a player after a possible flight was recorded, and only acts if the record it was
 * created with is still the player's current entry in the fly check's riseRecords map. When the
 * fly settings say to cancel, it adds the height the player rose to their fall distance and
 * teleports them back to the recorded location. It then drops the record and sends a throttled fly
 * alert tagged with the record's id.
 */
package nope;

import org.bukkit.entity.Player;

final class FallbackTeleportTask implements Runnable {
    private FlyCheck manager;
    private final Player player;
    private final MaterialChecker record;

    FallbackTeleportTask(FlyCheck flyCheck, Player player, MaterialChecker record) {
        this.manager = flyCheck;
        this.player = player;
        this.record = record;
    }

    @Override
    public final void run() {
        if (PluginConfig.flowFlag == 0) {
            if (!manager.riseRecords.containsKey(player)) {
                return;
            }
            // A newer record for the player has a different id, so this stale task exits and the
            // newer record's own task handles it.
            if (((MaterialChecker) manager.riseRecords.get(player)).id != record.id) {
                return;
            }
        } else if ((manager.riseRecords.containsKey(player) ? 1 : 0) != record.id) {
            return;
        }

        ConfigManager cm = AbstractChatListener.getConfigManager(player, CheckType.FLY);
        if (PluginConfig.flowFlag == 0) {
            if (cm.shouldCancel()) {
                // add the height lost since the recorded position to the fall distance, then pull the player back
                float drop = (float) Math.abs(player.getLocation().getY() - ((MaterialChecker) manager.riseRecords.get(player)).location.getY());
                player.setFallDistance(player.getFallDistance() + drop);
                player.teleport(record.location);
            }
            // Removed whether or not the player was pulled back, so any other task holding the
            // same record now returns at the containsKey check.
            manager.riseRecords.remove(player);
        }

        // The alert text is the label followed by the record id; the -1 and 1 arguments are passed
        // as they stand.
        ReflectionField alert = new ReflectionField(CheckType.FLY, player.getName(), -1, new StringBuilder(label).append(record.id).append("").toString(), 1);
        if (PluginConfig.flowFlag == 0) {
            AlertManager.sendThrottledAlert(alert, cm.shouldAlert());
        }
    }

    static {
        // Builds the label by XOR-ing each character with a key chosen by its index modulo 7, so
        // the seven keys below repeat along the string.
        char[] arr = "".toCharArray();
        int i = 0;
        if (arr.length > 0) do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 120;
                    break;
                case 4:
                    key = 29;
                    break;
                case 5:
                    key = 97;
                    break;
                default:
                    key = 60;
            }

            arr[i] = (char) (arr[i] ^ key);
            ++i;
        } while (i < arr.length);
        label = new String(arr).intern();
    }
    private static final String label;
}
