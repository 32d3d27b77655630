package nope;

import org.bukkit.entity.Player;

final class Violations {

	/** Counts a violation of the check for the player; staff are alerted when the player's action says so. */
	static void flag(Player player, CheckType type) {
		AlertManager.sendThrottledAlert(new ReflectionField(type, player.getName(), -1, null, 1),
				AbstractChatListener.getConfigManager(player, type).shouldAlert());
	}
}
