// Stand-in for net.minecraft.server.v1_8_R1.ItemStack (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R1;

/** A stack of one item; an empty stack when the item is null. */
public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return this.item;
    }

    @Override
    public String toString() {
        return "ItemStack{id=" + Item.getId(this.item) + "}";
    }
}
