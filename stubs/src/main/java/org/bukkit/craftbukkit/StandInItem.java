// Stand-in runtime helper (not a real server class): the item and stack every version's net.minecraft.server Item and ItemStack share.
package org.bukkit.craftbukkit;

import java.util.Map;
import java.util.function.Function;

/**
 * An item type, known by its numeric id. Each version's {@code net.minecraft.server.<version>.Item}
 * extends this and keeps its own registry; its {@code ItemStack} extends {@link Stack}.
 */
public abstract class StandInItem {
    private final int id;

    protected StandInItem(int id) {
        this.id = id;
    }

    /** The item with this id in the registry, made on first use; null for 0 (air), which is no item. */
    protected static synchronized <I extends StandInItem> I byId(Map<Integer, I> registry, int id,
            Function<Integer, I> make) {
        return id <= 0 ? null : registry.computeIfAbsent(id, make);
    }

    /** The id of an item, 0 for none. */
    public static int getId(StandInItem item) {
        return item == null ? 0 : item.id;
    }

    @Override
    public String toString() {
        return "Item{id=" + this.id + "}";
    }

    /** A stack of one item; an empty stack when the item is null. */
    public abstract static class Stack<I extends StandInItem> {
        private final I item;

        protected Stack(I item) {
            this.item = item;
        }

        public I getItem() {
            return this.item;
        }

        @Override
        public String toString() {
            return "ItemStack{id=" + getId(this.item) + "}";
        }
    }
}
