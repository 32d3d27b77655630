/*
 * Clears the store's values, then cancels the Bukkit scheduler task whose id the store keeps.
 */
package nope;

import org.bukkit.Bukkit;

public final class TaskCancelTask implements Runnable {

    private PlayerDoubleStore state;

    public TaskCancelTask(PlayerDoubleStore state) {
        this.state = state;
    }

    @Override
    public final void run() {
        this.state.values.clear();
        Bukkit.getScheduler().cancelTask(state.taskId);
    }

}
