package nope;

import me.ralrira.pac.api.PlayerViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Escalates a violation: fires PlayerViolationEvent and, unless a listener cancels it, runs the check's
 * console command from config.yml.
 */
public final class AlertDispatcher {

	public static void dispatch(ReflectionField alert) {
		Player player = Bukkit.getPlayer(alert.playerName);
		PlayerViolationEvent event = new PlayerViolationEvent(player, alert.checkName,
				AlertManager.findEntry(player).getCount(alert.checkType));
		Bukkit.getPluginManager().callEvent(event);
		String command = PluginHolder.getConfig().getString(alert.checkName + ".command");
		if (!event.isCancelled() && command != null && !command.isEmpty()) {
			Bukkit.getScheduler().runTask(PluginHolder.getPlugin(),
					new ConsoleCommandRunner(command.replace("%player%", player.getName())));
		}
	}
}
