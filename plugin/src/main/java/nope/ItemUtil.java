/*
 * Tests a material's numeric id against a fixed set of ids treated as boats.
 */
package nope;

import org.bukkit.Material;

public final class ItemUtil {
    public static boolean isBoat(Material material) {
        int id = material.getId();
        return id == 333 || id == 444 || id == 445 || id == 446 || id == 447 || id == 448;
    }
}
