/*
 * Keeps a list of names of players who have sent a plugin message on one channel, and while the
 * client channel check is enabled cancels chat and commands from anyone not on that list.
 * onPluginMessageReceived fills the list; onPlayerChat and onPlayerCommand only read it. The shown
 * code only ever adds names, so a player stays allowed once they have sent on the channel.
 */
package nope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.messaging.PluginMessageListener;

public final class PlayerWhitelistListener implements PluginMessageListener {
    public List<String> whitelistedPlayers;
    static final String channel;

    public PlayerWhitelistListener() {
        // Wrapped in a synchronized list because asynchronous chat events can read it off the main
        // thread while plugin messages add to it.
        this.whitelistedPlayers = Collections.synchronizedList(new ArrayList<String>());
    }

    @Override
    public final void onPluginMessageReceived(String channelName, Player player, byte[] message) {
        if (!CheckType.CLIENT_CHANNEL.isEnabled()) {
            return;
        }
        if (PluginConfig.flowFlag != 0) {
            return;
        }
        // Channel names match regardless of case, and the contains check keeps each name in the
        // list once.
        if (channelName.equalsIgnoreCase(channel) && !this.whitelistedPlayers.contains(player.getName())) {
            this.whitelistedPlayers.add(player.getName());
        }
    }

    public final void onPlayerChat(AsyncPlayerChatEvent asyncPlayerChatEvent) {
        if (!CheckType.CLIENT_CHANNEL.isEnabled()) {
            return;
        }
        Player player = asyncPlayerChatEvent.getPlayer();
        // A player who has not sent on the channel has their chat cancelled.
        if (!this.whitelistedPlayers.contains(player.getName())) {
            asyncPlayerChatEvent.setCancelled(true);
        }
    }

    public final void onPlayerCommand(PlayerCommandPreprocessEvent playerCommandPreprocessEvent) {
        if (!CheckType.CLIENT_CHANNEL.isEnabled()) {
            return;
        }
        Player player = playerCommandPreprocessEvent.getPlayer();
        if (!this.whitelistedPlayers.contains(player.getName())) {
            playerCommandPreprocessEvent.setCancelled(true);
        }
    }

    static {
        // Builds the channel name by XOR-ing each character with one of seven keys picked by its
        // index modulo 7.
        char[] cArray = "".toCharArray();
        int n2 = 0;
        if (cArray.length > 0) do {
            int n;
            switch (n2 % 7) {
                case 0: {
                    n = 63;
                    break;
                }
                case 1: {
                    n = 82;
                    break;
                }
                case 2: {
                    n = 112;
                    break;
                }
                case 3: {
                    n = 35;
                    break;
                }
                case 4: {
                    n = 42;
                    break;
                }
                case 5: {
                    n = 84;
                    break;
                }
                default: {
                    n = 35;
                }
            }
            cArray[n2] = (char) (cArray[n2] ^ n);
            ++n2;
        } while (n2 < cArray.length);
        channel = new String(cArray).intern();
    }
}
