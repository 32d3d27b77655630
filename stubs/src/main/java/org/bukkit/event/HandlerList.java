// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The handlers registered for one event class, handed out in priority order. */
public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<HandlerList>();
    private final List<RegisteredListener> handlers = new ArrayList<RegisteredListener>();

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    public synchronized void unregister(Plugin plugin) {
        for (Iterator<RegisteredListener> it = handlers.iterator(); it.hasNext();) {
            if (it.next().getPlugin() == plugin) {
                it.remove();
            }
        }
    }

    /** The handlers by priority, LOWEST first; within a priority in the order they were registered. */
    public synchronized RegisteredListener[] getRegisteredListeners() {
        List<RegisteredListener> sorted = new ArrayList<RegisteredListener>();
        for (EventPriority priority : EventPriority.values()) {
            for (RegisteredListener listener : handlers) {
                if (listener.getPriority() == priority) {
                    sorted.add(listener);
                }
            }
        }
        return sorted.toArray(new RegisteredListener[0]);
    }

    /** Removes the plug-in's handlers from every event's list. */
    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                list.unregister(plugin);
            }
        }
    }
}
