// Stand-in for net.minecraft.server.v1_8_R3.PlayerInventory (host server), not the real class: only the members this plug-in calls.
package net.minecraft.server.v1_8_R3;

/** The inventory of a human entity: slots 0 to 8 are the hot bar. */
public class PlayerInventory {
    public final ItemStack[] items = new ItemStack[36];
}
