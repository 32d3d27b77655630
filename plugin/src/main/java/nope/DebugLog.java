package nope;

import org.bukkit.entity.Player;

/**
 * Debug logging entry points; the methods currently do nothing.
 */
public final class DebugLog {

    public static boolean enabled = false;

    /**
     * @param text Message to log
     */
    public static void log(String text) {
    }

    /**
     * @param player Player to log (Optional)
     * @param text Message to log
     */
    private static void logPlayer(Player player, String text) {
    }
}
