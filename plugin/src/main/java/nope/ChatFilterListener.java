/*
 * Screens player chat messages, commands and sign text against a blocked pattern and reacts when
 * it matches. Each of the three event handlers runs the same sequence: skip when the check is
 * disabled or the player holds the bypass permission, test the text with hasBlockedText, then
 * optionally cancel the event and send a throttled alert. hasBlockedText reads the allowed-pattern
 * list from the plugin config on every call, so config changes take effect on the next event.
 */
package nope;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class ChatFilterListener extends AbstractChatListener {

    public ChatFilterListener() {
        super(CheckType.CHAT_FILTER);
    }

    // Strips the configured allowed patterns plus Turkish letters and section signs,
    // then reports whether the blocked pattern still matches anything.
    private static boolean hasBlockedText(final String text) {
        String filtered = text;
        // Each entry under keys[0] is passed to replaceAll, so it is treated as a regular
        // expression and special characters in it carry regex meaning.
        final List<String> list = PluginHolder.getInstance().getConfig().getStringList(CheckType.CHAT_FILTER.keys[0]);
        list.add("\u0131");
        list.add("\u011f");
        list.add("\u00fc");
        list.add("\u015f");
        list.add("\u00f6");
        list.add("\u00e7");
        list.add("\u011e");
        list.add("\u00dc");
        list.add("\u015e");
        list.add("\u00d6");
        list.add("\u00c7");
        list.add("\u00a7");
        // Allowed text is removed before the blocked pattern is tested, so a blocked match that
        // lies wholly inside allowed text is erased first and does not count.
        for (final String regex : list) {
            filtered = filtered.replaceAll(regex, "");
        }
        // keys[1] is used directly as the pattern here, not as a config key to look up.
        return filtered != filtered.replaceAll(CheckType.CHAT_FILTER.keys[1], "");
    }

    @Override
    public final void onChat(final AsyncPlayerChatEvent asyncPlayerChatEvent) {
        // The enabled check comes before the permission check, so nothing is evaluated while the
        // check is off.
        if (!CheckType.CHAT_FILTER.isEnabled()) {
            return;
        }
        final Player player = asyncPlayerChatEvent.getPlayer();
        if (player.hasPermission(CheckType.CHAT_FILTER.permission)) {
            return;
        }
        final String message = asyncPlayerChatEvent.getMessage();
        if (hasBlockedText(message)) {
            // Settings are fetched per player, so cancelling and alerting can differ from one
            // player to another.
            final ConfigManager settings = AbstractChatListener.getConfigManager(player, CheckType.CHAT_FILTER);
            // Cancelling is decided separately from alerting, so a match can be blocked without an
            // alert or reported without being blocked.
            if (settings.shouldCancel()) {
                asyncPlayerChatEvent.setCancelled(true);
            }
            final ReflectionField reflectionField = new ReflectionField(CheckType.CHAT_FILTER, player.getName(), -1, null, 1);
            // Both branches send the same alert record, and the flag passed is just the result of
            // shouldAlert.
            if (settings.shouldAlert()) {
                AlertManager.sendThrottledAlert(reflectionField, true);
            }
            else {
                AlertManager.sendThrottledAlert(reflectionField, false);
            }
        }
    }

    @Override
    public final void onCommand(final PlayerCommandPreprocessEvent playerCommandPreprocessEvent) {
        if (!CheckType.CHAT_FILTER.isEnabled()) {
            return;
        }
        final Player player = playerCommandPreprocessEvent.getPlayer();
        if (player.hasPermission(CheckType.CHAT_FILTER.permission)) {
            return;
        }
        // A command message includes the command name and its arguments, so either can trigger the
        // filter.
        final String message = playerCommandPreprocessEvent.getMessage();
        if (hasBlockedText(message)) {
            final ConfigManager settings = AbstractChatListener.getConfigManager(player, CheckType.CHAT_FILTER);
            if (settings.shouldCancel()) {
                playerCommandPreprocessEvent.setCancelled(true);
            }
            final ReflectionField reflectionField = new ReflectionField(CheckType.CHAT_FILTER, player.getName(), -1, null, 1);
            if (settings.shouldAlert()) {
                AlertManager.sendThrottledAlert(reflectionField, true);
            }
            else {
                AlertManager.sendThrottledAlert(reflectionField, false);
            }
        }
    }

    @Override
    public final void onSignChange(final SignChangeEvent signChangeEvent) {
        if (!CheckType.CHAT_FILTER.isEnabled()) {
            return;
        }
        final Player player = signChangeEvent.getPlayer();
        if (player.hasPermission(CheckType.CHAT_FILTER.permission)) {
            return;
        }
        // Sign lines are joined with no separator, so a blocked word split across lines, such as
        // "ba" then "d", is tested as "bad".
        String lines = "";
        for (final String line : signChangeEvent.getLines()) {
            lines = String.valueOf(lines) + line;
        }
        if (hasBlockedText(lines)) {
            final ConfigManager settings = AbstractChatListener.getConfigManager(player, CheckType.CHAT_FILTER);
            if (settings.shouldCancel()) {
                signChangeEvent.setCancelled(true);
            }
            final ReflectionField reflectionField = new ReflectionField(CheckType.CHAT_FILTER, player.getName(), -1, null, 1);
            if (settings.shouldAlert()) {
                AlertManager.sendThrottledAlert(reflectionField, true);
            }
            else {
                AlertManager.sendThrottledAlert(reflectionField, false);
            }
        }
    }
}
