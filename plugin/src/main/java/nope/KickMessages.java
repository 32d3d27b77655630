package nope;

import org.bukkit.ChatColor;

/**
 * Texts from config.yml that messages start with.
 */
public enum KickMessages {
	prefix;

	public String getText() {
		return ChatColor.translateAlternateColorCodes('&', PluginHolder.getConfig().getString(name()));
	}

	@Override
	public String toString() {
		return getText();
	}
}
