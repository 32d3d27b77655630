// Stand-in for net.minecraft.server.v1_8_R3.ItemStack (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.StandInItem;

public final class ItemStack extends StandInItem.Stack<Item> {
    public ItemStack(Item item) {
        super(item);
    }
}
