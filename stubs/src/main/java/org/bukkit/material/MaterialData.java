// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.material;

/** Describes a material's data value; Material.getData() names the class. */
public class MaterialData {
}
