// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Extends Event directly, unlike Bukkit, where it extends BlockDispenseEvent and handlers may
 * replace the item and velocity.
 */
public class BlockDispenseArmorEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    private final ItemStack item;
    private final LivingEntity target;
    private boolean cancel;

    public BlockDispenseArmorEvent(Block block, ItemStack dispensed, LivingEntity target) {
        this.block = block;
        this.item = dispensed;
        this.target = target;
    }

    public Block getBlock() {
        return this.block;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public LivingEntity getTargetEntity() {
        return this.target;
    }

    @Override
    public boolean isCancelled() {
        return this.cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
