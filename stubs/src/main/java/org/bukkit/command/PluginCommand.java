// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command declared in a plug-in's plugin.yml, run by the executor the plug-in sets. */
public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }

    /** Sets who runs the command; null gives it back to the owning plug-in. */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? owningPlugin : executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owningPlugin.isEnabled()) {
            return false;
        }
        if (!testPermission(sender)) {
            return true;
        }
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success && getUsage().length() > 0) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }
}
