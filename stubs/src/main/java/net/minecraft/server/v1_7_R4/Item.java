// Stand-in for net.minecraft.server.v1_7_R4.Item (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

/** An item type, known by its numeric id. */
public class Item {
    private static final Map<Integer, Item> BY_ID = new HashMap<Integer, Item>();

    private final int id;

    private Item(int id) {
        this.id = id;
    }

    /** The item with this id, or null for 0 (air), which is no item. */
    public static synchronized Item getById(int id) {
        if (id <= 0) {
            return null;
        }
        Item item = BY_ID.get(id);
        if (item == null) {
            item = new Item(id);
            BY_ID.put(id, item);
        }
        return item;
    }

    /** The id of an item, 0 for none. */
    public static int getId(Item item) {
        return item == null ? 0 : item.id;
    }

    @Override
    public String toString() {
        return "Item{id=" + this.id + "}";
    }
}
