package com.draralin.commandspy;

import java.util.HashSet;
import java.util.Set;

import com.draralin.commandspy.event.PlayerCommand;

import nope.CheckListener;
import nope.PluginHolder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in the server creates from plugin.yml. The nope code reaches it through PluginHolder.
 */
public class Main extends JavaPlugin {

	public static Main i;
	public FileConfiguration config;
	private static final Set<Player> listening = new HashSet<Player>();

	@Override
	public void onEnable() {
		i = this;
		saveDefaultConfig();
		config = getConfig();
		PluginHolder.version = getDescription().getVersion();
		CheckListener.start(this);
		getServer().getPluginManager().registerEvents(new PlayerCommand(), this);
	}

	/** commandspy: a player starts or stops listening to other players' commands. */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player && !listening.remove(sender)) {
			listening.add((Player) sender);
		}
		return sender instanceof Player;
	}

	public static boolean contains(Player player) {
		return listening.contains(player);
	}
}
