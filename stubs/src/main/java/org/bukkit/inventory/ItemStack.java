// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/** A stack of items of one material, with enchantments. */
public class ItemStack {
    private Material type;
    private int amount;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The level of this enchantment on the stack, 0 when absent. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        Integer level = enchantments.get(enchantment);
        return level == null ? 0 : level.intValue();
    }

    /** Adds the enchantment at any level, without checking that it suits the item. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, Integer.valueOf(level));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("ItemStack{").append(type).append(" x ").append(amount);
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            text.append(", ").append(entry.getKey().getName()).append('=').append(entry.getValue());
        }
        return text.append('}').toString();
    }
}
