/*
 * PlayerMoveListener raises this event only for a move that crosses into another chunk or world.
 * When a handler cancels it, the listener cancels the PlayerMoveEvent it came from. Handlers get
 * both locations and can compare them.
 */
package me.fullpage.core.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * A move from one chunk into another; cancelling it cancels the move.
 */
public class PlayerChunkMoveEvent extends PlayerEvent implements Cancellable
{
    /**
     * Shared by all instances and returned by both getHandlers and the static getHandlerList,
     * which is how Bukkit looks up handlers for an event class.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Location from;
    private final Location to;
    private boolean cancelled;

    public PlayerChunkMoveEvent(Player player, Location from, Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }

    public Location getFrom() {
        return this.from;
    }

    public Location getTo() {
        return this.to;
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
