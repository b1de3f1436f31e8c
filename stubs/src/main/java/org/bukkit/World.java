// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.block.Block;

public interface World {

    String getName();

    UUID getUID();

    Block getBlockAt(int x, int y, int z);
}
