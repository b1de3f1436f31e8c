/*
 * Ties death-ban state to a player's connection. At login a player still serving a ban is refused
 * with the remaining time, unless teleportOnDeathBan is on. At join the live Player is cached on
 * the XPlayer and a banned player is handed to handleDeathBanned; at quit that cache is cleared.
 */
package me.fullpage.acedeathbans.listeners;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.data.Messages;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.listeners.FListener;
import me.fullpage.core.utilities.SString;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoinQuitListener extends FListener {

    private final AceDeathBans plugin = (AceDeathBans) getCore().getPlugin();

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        // With teleporting enabled, banned players may log in and are handled on join instead, so
        // no kick happens here.
        if (plugin.configFile.getBoolean("teleportOnDeathBan")) {
            return;
        }
        Player player = event.getPlayer();
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        if (xPlayer.getTimeRemainingMillis() > 0) {
            // The kick text fills {0} with the formatted time left and is colourised.
            event.setKickMessage(new SString(Messages.YOU_HAVE_BEEN_DEATH_BANNED.get(xPlayer.getTimeRemainingFormatted()).asString()).colourise());
            event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        xPlayer.setCachedPlayer(player);
        if (xPlayer.isDeathBanned()) {
            plugin.handleDeathBanned(xPlayer);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Looked up by name rather than UUID; if no XPlayer is found, nothing is cleared.
        XPlayer xPlayer = plugin.doesXPlayerExist(player.getName());
        if (xPlayer == null) {
            return;
        }
        xPlayer.setCachedPlayer(null);
    }

}
