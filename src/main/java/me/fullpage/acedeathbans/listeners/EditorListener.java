/*
 * Lets a player with the set-cuboid permission mark two corner blocks with a golden axe, a left
 * click storing pos1 and a right click pos2. Selections live in a static map keyed by player UUID,
 * and getPositions exposes them to other code. Each click replaces the player's pair with a new
 * one that keeps the other corner, cancels the interaction and reports the coordinates.
 */
package me.fullpage.acedeathbans.listeners;

import java.util.HashMap;
import java.util.UUID;

import com.cryptomorin.xseries.XMaterial;

import me.fullpage.acedeathbans.data.Permissions;
import me.fullpage.core.listeners.FListener;
import me.fullpage.core.utilities.SString;
import me.fullpage.core.wrappers.Pair;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EditorListener extends FListener {

    /**
     * Entries are only ever put here, never removed, so a selection stays until a click overwrites
     * it.
     */
    private static final HashMap<UUID, Pair<Location, Location>> cachePositions = new HashMap<>();

    /**
     * Never returns null: an unknown player gets an empty pair that is also stored, so later reads
     * see the same object until a click replaces it.
     */
    public static Pair<Location, Location> getPositions(UUID uuid) {
        Pair<Location, Location> locationPair = cachePositions.get(uuid);
        if (locationPair == null) {
            Pair<Location, Location> value = new Pair<>(null, null);
            cachePositions.put(uuid, value);
            return value;
        }
        return locationPair;
    }

    @EventHandler
    public void onSelectorToolUsage(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        ItemStack hand = player.getItemInHand();
        if (hand == null) {
            return;
        }
        if (hand.getType() == null) {
            return;
        }
        // Only a golden axe in hand counts, resolved through XMaterial for the running server
        // version.
        if (!hand.getType().equals(XMaterial.GOLDEN_AXE.parseMaterial())) {
            return;
        }
        if (!player.hasPermission(Permissions.SET_CUBOID.getPermission())) {
            return;
        }
        Block block = event.getClickedBlock();
        if (block == null) {
            return;
        }
        Location blockLocation = block.getLocation();
        if (blockLocation == null) {
            return;
        }
        Pair<Location, Location> positions = getPositions(player.getUniqueId());
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            event.setCancelled(true);
            // The pair is rebuilt rather than mutated: the right slot takes the clicked block and
            // the left keeps the earlier pos1, which may still be null.
            cachePositions.put(player.getUniqueId(), new Pair<>(positions.getLeft(), blockLocation));
            player.sendMessage(new SString("&aSuccessfully set pos2 to &2{WORLD}&a, &2{X}&a, &2{Y}&a, &2{Z}").replaceIgnoreCase("{WORLD}", block.getWorld().getName()).replaceIgnoreCase("{X}", block.getX()).replaceIgnoreCase("{Y}", block.getY()).replaceIgnoreCase("{Z}", block.getZ()).colourise());
        } else if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            event.setCancelled(true);
            cachePositions.put(player.getUniqueId(), new Pair<>(blockLocation, positions.getRight()));
            player.sendMessage(new SString("&aSuccessfully set pos1 to &2{WORLD}&a, &2{X}&a, &2{Y}&a, &2{Z}").replaceIgnoreCase("{WORLD}", block.getWorld().getName()).replaceIgnoreCase("{X}", block.getX()).replaceIgnoreCase("{Y}", block.getY()).replaceIgnoreCase("{Z}", block.getZ()).colourise());
        }
        // Re-read after the put, since positions still refers to the old pair.
        positions = getPositions(player.getUniqueId());
        if (positions.getLeft() != null && positions.getRight() != null) {
            player.sendMessage(new SString("&7&oYou have two regions selected, try: &e&l/deathban setcuboid").colourise());
        }
    }

}
