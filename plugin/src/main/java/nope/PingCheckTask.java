/*
 * Flags a player for the keep-alive check when their ping, minus a configured offset, exceeds 40
 * ms and their address answers a reachability probe within the excess time. The config key is
 * built once in the static initializer. Any exception is swallowed, so a failed lookup or probe
 * skips the flag.
 */
package nope;

import org.bukkit.entity.Player;

final class PingCheckTask implements Runnable {
    private final Player player;
    private KeepAliveTracker check;
    private static final String configKey;
    
    PingCheckTask(final KeepAliveTracker check, final Player player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
			int ping = DisguiseInfo.getPing(this.player);
            ping -= PluginHolder.getConfig().getInt(PingCheckTask.configKey);
            // For example, a ping of 150 with an offset of 50 leaves 100, so the address gets 60
            // ms to answer; with no answer, the method returns without flagging.
            if (ping - 40 > 0) {
            	if (!this.player.getPlayer().getAddress().getAddress().isReachable(ping - 40)) {
            		return;            		
            	}
                Violations.flag(this.player, CheckType.KEEP_ALIVE);
            } 
        } catch (Exception ignored) {
        }
    }
    
    // Decodes the config key with a repeating XOR key
    static {
        final char[] charArray = "".toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final char original = charArray[i];
            final int position = i;
            char key = '\0';
            // position % 7 picks one of seven key characters, so positions 0 and 7 share a key.
            switch (position % 7) {
                case 0: {
                    key = 'j';
                    break;
                }
                case 1: {
                    key = '\u0012';
                    break;
                }
                case 2: {
                    key = 'w';
                    break;
                }
                case 3: {
                    key = '<';
                    break;
                }
                case 4: {
                    key = 'y';
                    break;
                }
                case 5: {
                    key = '+';
                    break;
                }
                default: {
                    key = '/';
                    break;
                }
            }
            charArray[i] = (char)(original ^ key);
        }
        configKey = new String(charArray).intern();
    }
}
