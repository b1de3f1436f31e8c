/*
 * On a death in a world listed as a death-ban world, spends one of the player's lives and tells
 * them which world cost it; a player with no lives left is death banned instead. Deaths in other
 * worlds change nothing.
 */
package me.fullpage.acedeathbans.listeners;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.data.Messages;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.listeners.FListener;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListeners extends FListener {

    private final AceDeathBans plugin = (AceDeathBans) getCore().getPlugin();

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Location location = player.getLocation();
        World world = location.getWorld();
        if (world == null) {
            return;
        }
        String name = world.getName();
        if (plugin.getDeathBanWorlds().contains(name)) {
            XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
            // Example: with 1 life, a death leaves 0 and only sends USED_LIFE; the next death in
            // such a world bans.
            if (xPlayer.getLives() > 0) {
                xPlayer.decrementLives(1);
                Messages.USED_LIFE.send(xPlayer, name);
            } else {
                plugin.deathBan(xPlayer);
            }
        }
    }

}
