/*
 * Holds a location, numeric id and timestamp in public fields, and reports whether a material's
 * numeric id is one of six fixed values.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.Material;

public class MaterialChecker {
    public Location location;
    public int id;
    public long timestamp;
    private FlyCheck owner;

    MaterialChecker(final FlyCheck flyCheck) {
    }

    public MaterialChecker() {
    }

    public static boolean isSpecialMaterial(final Material material) {
        final int id = material.getId();
        return id == 333 || id == 444 || id == 445 || id == 446 || id == 447 || id == 448;
    }
}
