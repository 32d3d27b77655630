package nope;

import org.bukkit.Location;
import org.bukkit.Material;

public class MaterialChecker {
    public Location location;
    public int index;
    public long timestamp;
    private FlyCheck owner;

    MaterialChecker(final FlyCheck flyCheck) {
    }

    public MaterialChecker() {
    }

    public static boolean isSpecialMaterial(final Material material) {
        final int i = material.getId();
        return i == 333 || i == 444 || i == 445 || i == 446 || i == 447 || i == 448;
    }
}
