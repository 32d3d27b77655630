// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    /** The slots in order; an empty slot is null. */
    ItemStack[] getContents();
}
