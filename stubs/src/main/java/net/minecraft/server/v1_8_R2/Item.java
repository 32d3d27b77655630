// Stand-in for net.minecraft.server.v1_8_R2.Item (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R2;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.craftbukkit.StandInItem;

public class Item extends StandInItem {
    private static final Map<Integer, Item> BY_ID = new HashMap<Integer, Item>();

    private Item(int id) {
        super(id);
    }

    /** The item with this id, or null for 0 (air), which is no item. */
    public static Item getById(int id) {
        return byId(BY_ID, id, Item::new);
    }
}
