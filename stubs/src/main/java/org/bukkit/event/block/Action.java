// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.event.block;

/**
 * Bukkit also has LEFT_CLICK_AIR and PHYSICAL.
 */
public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK,
    RIGHT_CLICK_AIR
}
