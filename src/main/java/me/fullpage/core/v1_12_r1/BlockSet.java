/*
 * Static setters change a block through the world's Block, either by Material or by numeric id and
 * data byte.
 */
package me.fullpage.core.v1_12_r1;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * Block changes for v1_12_R1, through the Bukkit API.
 */
public class BlockSet
{
    /**
     * With applyPhysics false, the block is set without physics updates to its neighbours.
     */
    public static void setBlock(World world, int x, int y, int z, Material material, boolean applyPhysics) {
        world.getBlockAt(x, y, z).setType(material, applyPhysics);
    }

    public static void setBlockInNativeChunk(World world, int x, int y, int z, int blockId, byte data, boolean applyPhysics) {
        world.getBlockAt(x, y, z).setTypeIdAndData(blockId, data, applyPhysics);
    }
}
