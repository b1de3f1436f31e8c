// Stand-in for a 1.12.2 CraftBukkit server, not the real one: the hand and the armour slots.
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer implements PlayerInventory {

    private static final String[] ARMOUR = {"_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET"};

    private ItemStack itemInHand;
    private final ItemStack[] armour = new ItemStack[ARMOUR.length];

    @Override
    public ItemStack getItemInHand() {
        return this.itemInHand;
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        this.itemInHand = stack;
    }

    @Override
    public ItemStack getHelmet() {
        return this.armour[3];
    }

    @Override
    public ItemStack getChestplate() {
        return this.armour[2];
    }

    @Override
    public ItemStack getLeggings() {
        return this.armour[1];
    }

    @Override
    public ItemStack getBoots() {
        return this.armour[0];
    }

    /**
     * Puts the armour piece in the hand into its slot where that is empty, as a right click does.
     */
    boolean equipFromHand() {
        for (int slot = 0; slot < ARMOUR.length; slot++) {
            if (this.itemInHand != null && this.armour[slot] == null && this.itemInHand.getType().name().endsWith(ARMOUR[slot])) {
                this.armour[slot] = this.itemInHand;
                this.itemInHand = null;
                return true;
            }
        }
        return false;
    }
}
