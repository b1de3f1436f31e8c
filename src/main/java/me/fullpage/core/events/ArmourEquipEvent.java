/*
 * Listeners receive the item from a right click or a dispenser. ArmourListener and
 * DispenserArmorListener raise this event and cancel their own source event when a listener
 * cancels this one.
 */
package me.fullpage.core.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A player about to put on a piece of armour; cancelling it keeps the armour off.
 */
public class ArmourEquipEvent extends PlayerEvent implements Cancellable
{
    /**
     * Every instance shares this one list. Bukkit finds it through the static getHandlerList, so
     * getHandlers must return the same object.
     */
    private static final HandlerList handlers = new HandlerList();

    private final ItemStack item;
    private boolean cancelled;

    public ArmourEquipEvent(Player player, ItemStack item) {
        super(player);
        this.item = item;
    }

    public ItemStack getItem() {
        return this.item;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
