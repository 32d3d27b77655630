// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.material;

/** Data class of slab blocks. */
public class Step extends MaterialData {
}
