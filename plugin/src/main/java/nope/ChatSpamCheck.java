/*
 * Rate-limits chat messages and commands per player against two configured minimum intervals in
 * milliseconds, read from CHAT_SPAM config keys 0 and 1. Each handler remembers when the player
 * last got through. A message arriving before that time plus the interval counts as spam, may be
 * cancelled and raises a throttled alert, while an accepted one refreshes the stored time. Chat
 * uses a ConcurrentHashMap because AsyncPlayerChatEvent can fire off the main server thread.
 */
package nope;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class ChatSpamCheck extends AbstractChatListener {
    
    private ConcurrentHashMap lastChatTimes;
    private HashMap lastCommandTimes;
    
    public ChatSpamCheck() {
        super(CheckType.CHAT_SPAM);
        this.lastChatTimes = new ConcurrentHashMap();
        this.lastCommandTimes = new HashMap();
    }
    
    @Override
    public final void onChat(final AsyncPlayerChatEvent event) {
        if (!CheckType.CHAT_SPAM.isEnabled()) return;
        final Player player = event.getPlayer();
        // Holders of the check's permission bypass it entirely and leave no timestamp behind.
        if (player.hasPermission(CheckType.CHAT_SPAM.permission)) return;
        if (!this.lastChatTimes.containsKey(player)) {
            this.lastChatTimes.put(player, System.currentTimeMillis());
        }
        else {
            final long currentTimeMillis = System.currentTimeMillis();
            // The stored time is not moved forward on a spam hit, so the window runs from the last
            // accepted message. Example with a 1000 ms interval: a message accepted at 0, messages
            // at 300 and 900 flagged, and one at 1200 accepted and stored.
            if ((Long) this.lastChatTimes.get(player) + PluginHolder.getConfig().getLong(CheckType.CHAT_SPAM.keys[0]) > currentTimeMillis) {
                final ConfigManager configManager = AbstractChatListener.getConfigManager(player, CheckType.CHAT_SPAM);
                if (configManager.shouldCancel()) {
                    event.setCancelled(true);
                }
                final ReflectionField reflectionField = new ReflectionField(CheckType.CHAT_SPAM, player.getName(), -1, null, 1);
                // shouldAlert only decides the flag passed to sendThrottledAlert, and the alert
                // call is made either way.
                if (configManager.shouldAlert()) {
                    AlertManager.sendThrottledAlert(reflectionField, true);
                    return;
                }
                AlertManager.sendThrottledAlert(reflectionField, false);
            }
            else {
                this.lastChatTimes.put(player, System.currentTimeMillis());
            }
        }
    }
    
    @Override
    public final void onCommand(final PlayerCommandPreprocessEvent playerCommandPreprocessEvent) {
        final int mode = PluginConfig.mode;
        if (!CheckType.CHAT_SPAM.isEnabled()) return;
        final Player player = playerCommandPreprocessEvent.getPlayer();
        boolean hasPermission = player.hasPermission(CheckType.CHAT_SPAM.permission);
        if (mode == 0L) {
            if (hasPermission) {
                return;
            }
            // From here hasPermission means the player already has a command timestamp, and with
            // none the command is recorded at the end without a check.
            hasPermission = this.lastCommandTimes.containsKey(player);
        }
        if (hasPermission) {
            final long currentTimeMillis = System.currentTimeMillis();
            final Long lastCommandTime = (Long) this.lastCommandTimes.get(player);
            if (mode != 0L) {
                return;
            }
            if (lastCommandTime + PluginHolder.getConfig().getLong(CheckType.CHAT_SPAM.keys[1]) > currentTimeMillis) {
                final ConfigManager configManager = AbstractChatListener.getConfigManager(player, CheckType.CHAT_SPAM);
                if (configManager.shouldCancel()) {
                    playerCommandPreprocessEvent.setCancelled(true);
                }
                final ReflectionField reflectionField = new ReflectionField(CheckType.CHAT_SPAM, player.getName(), -1, null, 1);
                if (configManager.shouldAlert()) {
                    AlertManager.sendThrottledAlert(reflectionField, true);
                    return;
                }
                AlertManager.sendThrottledAlert(reflectionField, false);
            }
            else {
                this.lastCommandTimes.put(player, System.currentTimeMillis());
            }
            return;
        }
        this.lastCommandTimes.put(player, System.currentTimeMillis());
    }
}
