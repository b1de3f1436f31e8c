// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

    /**
     * Only a type; Bukkit's ItemStack also keeps an amount, durability and meta.
     */
    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return this.type;
    }
}
