/*
 * Blocks chat, commands, item pickup and item drops for death-banned players. Each handler runs
 * the same gate in order: its own config toggle under block.*, then an operator bypass, then the
 * banned flag of the player's XPlayer, and only then cancels the event. The chat and command
 * blocks also send CANNOT_WHILST_DEATH_BANNED naming the blocked action; pickup and drop are
 * cancelled without a message.
 */
package me.fullpage.acedeathbans.listeners;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.data.Messages;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.listeners.FListener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class DisallowedActionsListener extends FListener {

    private final AceDeathBans plugin = (AceDeathBans) getCore().getPlugin();

    @EventHandler
    public void onChatMessage(AsyncPlayerChatEvent event) {
        // Reading the toggle first means no player lookup happens while the feature is off.
        if (!plugin.getConfigFile().getBoolean("block.chat-messages")) {
            return;
        }
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        // Operators are never blocked by any handler here, banned or not.
        if (player.isOp()) {
            return;
        }
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        if (xPlayer.isDeathBanned()) {
            event.setCancelled(true);
            Messages.CANNOT_WHILST_DEATH_BANNED.send(xPlayer, new Messages.Replacement("{0}", "send chat messages"));
        }
    }

    @EventHandler
    public void onCommands(PlayerCommandPreprocessEvent event) {
        if (!plugin.getConfigFile().getBoolean("block.commands.enabled")) {
            return;
        }
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        if (player.isOp()) {
            return;
        }
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        if (xPlayer.isDeathBanned()) {
            // Entries in block.commands.allowed let a banned player run matching commands.
            for (String s : plugin.getConfigFile().getStringList("block.commands.allowed")) {
                // Both sides lose every slash and are lowercased before a prefix match: "/MSG Bob"
                // becomes "msg bob", which starts with an entry of "/msg", so it passes; the
                // prefix test also lets "msgall" through for that entry.
                if (event.getMessage().replace("/", "").toLowerCase().startsWith(s.toLowerCase().replace("/", ""))) {
                    return;
                }
            }
            // Reached only when no allowed entry matched.
            event.setCancelled(true);
            Messages.CANNOT_WHILST_DEATH_BANNED.send(xPlayer, new Messages.Replacement("{0}", "run commands"));
        }
    }

    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent event) {
        if (!plugin.getConfigFile().getBoolean("block.item-pickup")) {
            return;
        }
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        if (player.isOp()) {
            return;
        }
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        if (xPlayer.isDeathBanned()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        if (!plugin.getConfigFile().getBoolean("block.item-drop")) {
            return;
        }
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        if (player.isOp()) {
            return;
        }
        XPlayer xPlayer = plugin.getXPlayer(player.getUniqueId());
        if (xPlayer.isDeathBanned()) {
            event.setCancelled(true);
        }
    }

}
