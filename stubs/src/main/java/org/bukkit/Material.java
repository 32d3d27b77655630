// Stand-in for the Bukkit API (host server), not the real library: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.material.MaterialData;
import org.bukkit.material.Stairs;
import org.bukkit.material.Step;

/**
 * Block and item types by their pre-1.13 names and numeric ids: the ones the plug-in names, and a few common
 * ones for the stand-in console to build with.
 */
public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    COBBLESTONE(4),
    WOOD(5),
    BEDROCK(7),
    WATER(8),
    STATIONARY_WATER(9),
    LAVA(10),
    STATIONARY_LAVA(11),
    SAND(12),
    GRAVEL(13),
    GLASS(20),
    WEB(30),
    STEP(44, Step.class),
    WOOD_STAIRS(53, Stairs.class),
    CHEST(54),
    SIGN_POST(63),
    LADDER(65),
    COBBLESTONE_STAIRS(67, Stairs.class),
    ICE(79),
    SOUL_SAND(88),
    VINE(106),
    SLIME_BLOCK(165),
    PACKED_ICE(174),
    BOW(261),
    ARROW(262),
    IRON_SWORD(267),
    DIAMOND_SWORD(276),
    BUCKET(325),
    WATER_BUCKET(326),
    LAVA_BUCKET(327),
    BOAT(333),
    SPRUCE_BOAT(444),
    BIRCH_BOAT(445),
    JUNGLE_BOAT(446),
    ACACIA_BOAT(447),
    DARK_OAK_BOAT(448);

    private final int id;
    private final Class<? extends MaterialData> data;

    Material(int id) {
        this(id, MaterialData.class);
    }

    Material(int id, Class<? extends MaterialData> data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    /** The class that describes this material's data value. */
    public Class<? extends MaterialData> getData() {
        return data;
    }

    /** The material with this name (case ignored), or null. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
