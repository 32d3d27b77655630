// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
