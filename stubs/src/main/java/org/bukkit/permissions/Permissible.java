// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    /** True when the node is granted; a node never set is granted to operators only. */
    boolean hasPermission(String name);
}
