package nope;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Keeps per-player counts keyed by check name and restarts a delayed cleanup task after every
 * addition. addCount adds to the stored total, getCount reads it by a check type's name and gives
 * zero when absent, and getCounts hands out the map itself.
 */
public class PlayerCounter {
    Player player;
    HashMap counts;
    int taskId;

    public PlayerCounter (Player p) {
        this.counts = new HashMap ();
        this.player = p;
    }

    public final Player getPlayer () {
        return this.player;
    }

    public final void addCount (String check, int amount) {
        // Cancelling the earlier cleanup first restarts its delay from the latest addition.
        Bukkit.getScheduler().cancelTask(taskId);

        // A present key is summed, so 3 followed by addCount with 2 stores 5; a new key stores the
        // amount as given.
        if (this.counts.containsKey(check))
            this.counts.put(check, (Integer)this.counts.get(check) + amount);
        else
            this.counts.put(check, amount);

        // Runs asynchronously after 200 ticks, about ten seconds at 20 ticks per second, then
        // every tick, with this counter passed to CleanupTask.
        this.taskId = Bukkit.getScheduler()
                .scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new CleanupTask(this), 200, 1);
    }

    /**
     * Looks up check.name, so it finds only counts added under a string equal to that name.
     */
    public final int getCount (CheckType check) {
        String name = check.name;
        if (this.counts.containsKey (name)){
            return (Integer)this.counts.get (name);
        }
        return 0;
    }

    static HashMap getCounts(PlayerCounter counter) {
        return counter.counts;
    }

    public PlayerCounter () {}

    private static String getServerVersion() {
        try {
            final String packageName = Bukkit.getServer().getClass().getPackage().getName();
            return packageName.replace("", "").split("")[3];
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the server package name prints the trace and returns the
            // constant fallback.
            return fallbackName;
        }

    }
    private static final String fallbackName = "".intern();
}
