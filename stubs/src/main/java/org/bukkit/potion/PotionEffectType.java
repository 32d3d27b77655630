// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Potion effect kinds; the stand-in knows the few a console line may give a player. */
public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<String, PotionEffectType>();

    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");
    public static final PotionEffectType JUMP = new PotionEffectType(8, "JUMP");

    private final int id;
    private final String name;

    private PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
        BY_NAME.put(name, this);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The type with this name (case ignored), or null. */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + name + "]";
    }
}
