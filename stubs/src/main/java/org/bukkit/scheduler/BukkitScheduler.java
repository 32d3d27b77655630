// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Runs plug-in tasks on server ticks. Delays and periods are in ticks; every task has an id. */
public interface BukkitScheduler {
    /** @return the task id */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    /** @return the task id */
    int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    void cancelTask(int taskId);

    void cancelTasks(Plugin plugin);
}
