package com.draralin.commandspy;

import java.util.HashSet;
import java.util.Set;

import nope.CheckListener;
import nope.PluginHolder;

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
	}

	public static boolean contains(Player player) {
		return listening.contains(player);
	}
}
