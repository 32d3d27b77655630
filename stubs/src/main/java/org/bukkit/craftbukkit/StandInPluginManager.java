// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.ProtocolLibrary;

/** Keeps the loaded plug-ins and hands events to the handlers registered in each event class's HandlerList. */
public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final List<Plugin> plugins = new ArrayList<Plugin>();

    public StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Scans only the listener class's own declared methods, so inherited handlers are missed,
        // and it accepts a disabled plug-in; Bukkit also takes inherited public methods and throws
        // when the plug-in is not enabled.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                StandInServer.print("[server] " + plugin.getName() + " tried to register an invalid handler " + method);
                continue;
            }
            Class<? extends Event> eventClass = parameters[0].asSubclass(Event.class);
            method.setAccessible(true);
            handlerListOf(eventClass).register(new RegisteredListener(listener, plugin, method, eventClass,
                    handler.priority(), handler.ignoreCancelled()));
        }
    }

    /** The HandlerList of the event class, or of its nearest superclass that declares getHandlerList. */
    private static HandlerList handlerListOf(Class<? extends Event> eventClass) {
        for (Class<?> type = eventClass; type != null && Event.class.isAssignableFrom(type) && type != Event.class;
                type = type.getSuperclass()) {
            try {
                Method getter = type.getDeclaredMethod("getHandlerList");
                getter.setAccessible(true);
                return (HandlerList) getter.invoke(null);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the handler list of " + type.getName(), e);
            }
        }
        throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName());
    }

    @Override
    public void callEvent(Event event) {
        // Nothing checks the thread here; Bukkit throws when an asynchronous event is fired on the
        // main thread.
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            if (!listener.getPlugin().isEnabled()) {
                continue;
            }
            try {
                listener.callEvent(event);
            } catch (InvocationTargetException e) {
                StandInServer.print("[server] could not pass " + event.getEventName() + " to " + listener.getPlugin().getName()
                        + ": " + e.getCause());
                e.getCause().printStackTrace();
            } catch (Throwable t) {
                StandInServer.print("[server] could not pass " + event.getEventName() + " to " + listener.getPlugin().getName()
                        + ": " + t);
                t.printStackTrace();
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            StandInServer.print("[server] enabling " + plugin.getDescription().getFullName());
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (Throwable t) {
                StandInServer.print("[server] error enabling " + plugin.getName() + ": " + t);
                t.printStackTrace();
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            StandInServer.print("[server] disabling " + plugin.getDescription().getFullName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable t) {
                StandInServer.print("[server] error disabling " + plugin.getName() + ": " + t);
                t.printStackTrace();
            }
            server.getScheduler().cancelTasks(plugin);
            // Unlike Bukkit, this also drops the plug-in's ProtocolLib packet listeners, but it
            // leaves outgoing channels registered, which Bukkit unregisters.
            ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
            server.getMessenger().unregisterIncomingPluginChannel(plugin);
            HandlerList.unregisterAll(plugin);
        }
    }
}
