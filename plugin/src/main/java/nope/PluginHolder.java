/*
 * Every accessor goes through Main.i, which Main.onEnable sets first, so none may be called before
 * the plug-in is enabled. reload rereads config.yml and also refreshes Main.config, which would
 * otherwise keep pointing at the old configuration object.
 */
package nope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draralin.commandspy.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Static access to the running plug-in for the nope code.
 */
public final class PluginHolder {

	public static final List<Plugin> addons = new ArrayList<Plugin>();
	public static final List customModules = new ArrayList();
	public static String version;
	public static final Stores store = new Stores();

	public static JavaPlugin getPlugin() {
		return Main.i;
	}

	public static JavaPlugin getInstance() {
		return Main.i;
	}

	public static FileConfiguration getConfig() {
		return Main.i.getConfig();
	}

	public static FileConfiguration getConfiguration() {
		return Main.i.getConfig();
	}

	public static void reload() {
		Main.i.reloadConfig();
		Main.i.config = Main.i.getConfig();
	}

	/** Each online player's PlayerDoubleStore. */
	public static final class Stores {
		/**
		 * Keyed by Player object. CheckListener removes a player's entry when he quits.
		 */
		final Map<Player, PlayerDoubleStore> stores = new HashMap<Player, PlayerDoubleStore>();

		public PlayerDoubleStore forPlayer(Player player) {
			PlayerDoubleStore store = stores.get(player);
			// The store is created lazily, so repeated calls for one player return the same store
			// until his entry is removed.
			if (store == null) {
				store = new PlayerDoubleStore(player);
				stores.put(player, store);
			}
			return store;
		}
	}
}
