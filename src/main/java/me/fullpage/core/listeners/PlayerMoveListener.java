package me.fullpage.core.listeners;

import me.fullpage.core.events.PlayerChunkMoveEvent;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Calls a PlayerChunkMoveEvent for a move into another chunk or world.
 */
public class PlayerMoveListener extends FListener
{
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Shifting by 4 floors: block x -1 is chunk -1 and block 15 is chunk 0.
        Location from = event.getFrom();
        Location to = event.getTo();
        // A chunk is 16 blocks wide, so block x >> 4 and z >> 4 name it.
        if (to == null || (from.getWorld().getUID().equals(to.getWorld().getUID())
                && from.getBlockX() >> 4 == to.getBlockX() >> 4
                && from.getBlockZ() >> 4 == to.getBlockZ() >> 4)) {
            // A move within one chunk of one world calls nothing; a null destination calls nothing
            // either.
            return;
        }
        // Worlds are compared by UID, so changing worlds fires even at equal chunk coordinates.
        PlayerChunkMoveEvent chunkMoveEvent = new PlayerChunkMoveEvent(event.getPlayer(), from, to);
        getCore().getPlugin().getServer().getPluginManager().callEvent(chunkMoveEvent);
        // Cancelling the chunk move cancels the whole move.
        if (chunkMoveEvent.isCancelled()) event.setCancelled(true);
    }
}
