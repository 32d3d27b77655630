// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private String usage = "";
    private String permission;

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

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /** Whether the sender holds the command's permission (none set: anyone); if not, tells the sender so. */
    public boolean testPermission(CommandSender target) {
        if (permission == null || permission.isEmpty() || target.hasPermission(permission)) {
            return true;
        }
        target.sendMessage("\u00a7cI'm sorry, but you do not have permission to perform this command.");
        return false;
    }

    /** Runs the command for the sender; label is the name it was typed with. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
