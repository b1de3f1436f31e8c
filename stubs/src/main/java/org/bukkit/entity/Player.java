// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, OfflinePlayer, CommandSender {

    void kickPlayer(String message);

    ItemStack getItemInHand();

    PlayerInventory getInventory();

    Spigot spigot();

    class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            // Always throws; Spigot's real method shows the components to the player.
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
