// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    /** Runs the command for the sender; label is the name it was typed with. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
