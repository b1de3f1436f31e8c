/*
 * Version-specific operations for placing blocks and sending action-bar text. FullpageCore picks
 * one implementation per server version, and each keeps a link back to its core.
 */
package me.fullpage.core.api;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public interface NMSHandler
{
    void setBlock(World world, int x, int y, int z, Material material, boolean applyPhysics);
    void setBlockInNativeChunk(World world, int x, int y, int z, int blockId, byte data, boolean applyPhysics);

    void sendActionBar(Player player, String message);

    FullpageCoreAPI getPlugin();
}
