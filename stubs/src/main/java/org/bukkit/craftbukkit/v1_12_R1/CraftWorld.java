// Stand-in for a 1.12.2 CraftBukkit server, not the real one: a world that only keeps its blocks.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftWorld implements World {

    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Map<String, Block> blocks = new ConcurrentHashMap<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public UUID getUID() {
        return this.uid;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        // One lasting block object per x,y,z here; CraftBukkit makes a new one each call.
        return this.blocks.computeIfAbsent(x + "," + y + "," + z, key -> new CraftBlock(this, x, y, z));
    }
}
