// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.material;

/** Data class of stair blocks. */
public class Stairs extends MaterialData {
}
