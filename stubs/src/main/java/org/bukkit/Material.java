// Stand-in for the Bukkit 1.12.2 API: the 1.12 materials this project and XSeries ask for.
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    DISPENSER(23),
    CHEST(54),
    GOLD_AXE(286, 33),
    DIAMOND_HELMET(310, 363),
    DIAMOND_CHESTPLATE(311, 528),
    DIAMOND_LEGGINGS(312, 495),
    DIAMOND_BOOTS(313, 429);

    private final int id;
    private final short durability;

    Material(int id) {
        this(id, 0);
    }

    Material(int id, int durability) {
        this.id = id;
        this.durability = (short) durability;
    }

    public int getId() {
        return this.id;
    }

    public short getMaxDurability() {
        return this.durability;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }
}
