/*
 * Keeps named double values for one player, with 0.0 for any key that is missing. Every write
 * cancels the current scheduled task and starts a new async repeating task, which first runs 140
 * ticks after the latest write and then every tick.
 */
package nope;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerDoubleStore {

	Player player;
	public HashMap values = new HashMap();
	public int taskId;

	public PlayerDoubleStore(final Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public void addValue(String key, double amount) {
		Bukkit.getScheduler().cancelTask(this.taskId);
		// A new key starts at amount and an existing key adds to it: adding 2.5 and then 1.5 gives
		// 4.0.
		if (values.containsKey(key)) {
			values.put(key, (Double) values.get(key) + amount);
		} else {
			values.put(key, amount);
		}

		this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new TaskCancelTask(this), 140L, 1L);
	}

	public void setValue(String key, double value) {
		Bukkit.getScheduler().cancelTask(this.taskId);
		values.put(key, value);

		this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new CacheClearTask(this), 140L, 1L);
	}

	public double getValue(String key) {
		if (values.containsKey(key)) {
			return (Double) values.get(key);
		}
		return 0.0;
	}

	/**
	 * Static package-level access to a store's map and its current task id.
	 */
	static HashMap getValues(PlayerDoubleStore store) {
		return store.values;
	}

	static int getTaskId(PlayerDoubleStore store) {
		return store.taskId;
	}
}
