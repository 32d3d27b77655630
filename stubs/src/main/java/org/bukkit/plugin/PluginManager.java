// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers the @EventHandler methods declared on the listener's own class. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to its handlers in priority order; a handler's exception is printed, not thrown. */
    void callEvent(Event event);

    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    boolean isPluginEnabled(String name);

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
