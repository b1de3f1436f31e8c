// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.inventory;

public interface PlayerInventory {

    ItemStack getItemInHand();

    void setItemInHand(ItemStack stack);

    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();
}
