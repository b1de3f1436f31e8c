// Stand-in for the Bukkit 1.12.2 API: the 1.12 materials this project and XSeries ask for.
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    CHEST(54),
    GOLD_AXE(286),
    DIAMOND_HELMET(310),
    DIAMOND_CHESTPLATE(311),
    DIAMOND_LEGGINGS(312),
    DIAMOND_BOOTS(313);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public static Material getMaterial(String name) {
        try {
            // A null name throws NullPointerException here, while Bukkit's name lookup returns
            // null.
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
