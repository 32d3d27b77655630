// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A fixed number of slots; an empty slot is null. */
public class StandInInventory implements Inventory {
    private final ItemStack[] slots;

    public StandInInventory(int size) {
        this.slots = new ItemStack[size];
    }

    /** An inventory holding these stacks in its first slots, sized to whole rows of 9. */
    public StandInInventory(ItemStack... items) {
        this(Math.max(9, (items.length + 8) / 9 * 9));
        System.arraycopy(items, 0, slots, 0, items.length);
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }
}
