// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tasks counted in server ticks. A task scheduled at tick t with delay d runs on the first tick after t + d - 1
 * (so delay 0 and 1 both mean the next tick); a repeating one then every period ticks. Async tasks also run on
 * the ticking thread, so runs are deterministic.
 */
public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private int nextId = 1;
    private long currentTick;

    /** One scheduled task. */
    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final boolean sync;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(Plugin owner, Runnable runnable, boolean sync, long delay, long period) {
            this.id = nextId++;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
            this.nextRun = currentTick + Math.max(delay, 0L);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public boolean isSync() {
            return sync;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    private synchronized Task add(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        if (plugin == null || runnable == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        Task task = new Task(plugin, runnable, sync, delay, period <= 0L ? -1L : period);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, true, delay, Math.max(period, 1L)).getTaskId();
    }

    @Override
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, false, delay, Math.max(period, 1L)).getTaskId();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, true, 0L, -1L);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, true, delay, -1L);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(plugin, task, false, 0L, -1L);
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            if (task.id == taskId) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            if (task.owner == plugin) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    /** The number of ticks run so far. */
    public synchronized long getCurrentTick() {
        return currentTick;
    }

    /** The ids of the tasks still scheduled, in the order they were scheduled. */
    public synchronized List<Integer> getPendingTaskIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Task task : tasks) {
            ids.add(Integer.valueOf(task.id));
        }
        return ids;
    }

    /**
     * Advances one tick and runs the tasks due, earliest due first, then by id. Tasks scheduled while it runs
     * wait for a later tick. A task's exception is printed.
     */
    public void tick() {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            for (Task task : tasks) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                }
            }
            Collections.sort(due, new Comparator<Task>() {
                @Override
                public int compare(Task a, Task b) {
                    return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id);
                }
            });
        }
        for (Task task : due) {
            synchronized (this) {
                if (task.cancelled) {
                    continue;
                }
                if (task.period > 0L) {
                    task.nextRun = currentTick + task.period;
                } else {
                    tasks.remove(task);
                }
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                StandInServer.print("[server] task " + task.id + " of " + task.owner.getName() + " threw " + t);
                t.printStackTrace();
            }
        }
    }
}
