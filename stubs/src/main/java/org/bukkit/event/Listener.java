// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.event;

/** Marks a class whose own @EventHandler methods are registered with registerEvents. */
public interface Listener {
}
