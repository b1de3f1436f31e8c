package me.fullpage.acedeathbans.listeners;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.core.listeners.FListener;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Only teleports between different worlds reach handleWorldChange. Same-world teleports and ones
 * without a target world are ignored.
 */
public class WorldChangeListener extends FListener {

    @EventHandler
    public void onWorldChange(PlayerTeleportEvent event) {
        Location to = event.getTo();
        Location from = event.getFrom();
        // Skip if either location has no destination or world
        if (to == null) {
            return;
        }
        World toWorld = to.getWorld();
        World fromWorld = from.getWorld();
        if (toWorld == null || fromWorld == null) {
            return;
        }
        // Worlds are compared by UID to detect a world change
        if (!toWorld.getUID().equals(fromWorld.getUID())) {
            ((AceDeathBans) getCore().getPlugin()).handleWorldChange(event.getPlayer(), toWorld, fromWorld);
        }
    }

}
