/*
 * Version handler that FullpageCore creates when the server reports v1_12_R1. Block placement is
 * delegated to BlockSet in this same package. Action-bar text goes through Spigot's chat component
 * API. The constructor also stores itself in a static field, so getInstance returns the most
 * recently built handler.
 */
package me.fullpage.core.v1_12_r1;

import me.fullpage.core.api.FullpageCoreAPI;
import me.fullpage.core.api.NMSHandler;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class NMSHandler_1_12_R1 implements NMSHandler
{
    /**
     * Overwritten by each construction, and null until the first one.
     */
    private static NMSHandler_1_12_R1 instance;
    private final FullpageCoreAPI plugin;

    public NMSHandler_1_12_R1(FullpageCoreAPI plugin) {
        this.plugin = plugin;
        instance = this;
    }

    @Override
    public void setBlock(World world, int x, int y, int z, Material material, boolean applyPhysics) {
        BlockSet.setBlock(world, x, y, z, material, applyPhysics);
    }

    @Override
    public void setBlockInNativeChunk(World world, int x, int y, int z, int blockId, byte data, boolean applyPhysics) {
        BlockSet.setBlockInNativeChunk(world, x, y, z, blockId, data, applyPhysics);
    }

    @Override
    public void sendActionBar(Player player, String message)
    {
        // Converts '&' codes to the section-sign colour codes and then into text components,
        // because the action-bar message type takes components rather than a plain string.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                TextComponent.fromLegacyText(
                        ChatColor.translateAlternateColorCodes('&', message)));
    }

    @Override
    public FullpageCoreAPI getPlugin() {
        return this.plugin;
    }

    public static NMSHandler_1_12_R1 getInstance() {
        return instance;
    }
}
