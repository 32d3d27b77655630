/*
 * Clears a PlayerCounter's counts map and then cancels the scheduler task whose id that counter
 * holds.
 */
package nope;

import org.bukkit.Bukkit;

final class CleanupTask implements Runnable {
    private PlayerCounter data;

    CleanupTask(PlayerCounter counter) {
        this.data = counter;
    }

    @Override
    public final void run() {
        data.counts.clear();
        Bukkit.getScheduler().cancelTask(data.taskId);
    }
}
