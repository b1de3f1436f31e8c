package me.fullpage.acedeathbans.listeners;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.listeners.FListener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener extends FListener {

    private final AceDeathBans plugin = (AceDeathBans) getCore().getPlugin();

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        if (!xPlayer.isDeathBanned()) {
            return;
        }
        // Every move event by a banned player to outside the region calls handleDeathBanned again;
        // the player is still at the move's start until the event is over.
        if (!plugin.isInRegion(event.getTo())) {
            plugin.handleDeathBanned(xPlayer);
        }
    }

}
