/*
 * Right clicks are filtered down to those that would put the held armour piece into an empty slot
 * and are not on a listed block. Each one left raises an ArmourEquipEvent, and the interaction is
 * cancelled when that event is cancelled.
 */
package me.fullpage.core.listeners;

import java.util.List;

import me.fullpage.core.events.ArmourEquipEvent;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Calls an ArmourEquipEvent for a right click that puts on the armour piece in the hand.
 */
public class ArmourListener extends FListener
{
    /**
     * Block names, from blocked.yml, whose right click uses the block instead of putting armour
     * on.
     */
    private final List<String> blocked;

    public ArmourListener(List<String> blocked) {
        this.blocked = blocked;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Left clicks and physical actions never put armour on.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = event.getItem();
        if (item == null) return;
        String name = item.getType().name();
        PlayerInventory inventory = event.getPlayer().getInventory();
        // Only the slot that matches the name's suffix is checked. A name with none of the four
        // suffixes gives false, so DIAMOND_SWORD returns here, while DIAMOND_HELMET goes on only
        // when no helmet is worn.
        boolean slotEmpty = name.endsWith("_HELMET") ? inventory.getHelmet() == null
                : name.endsWith("_CHESTPLATE") ? inventory.getChestplate() == null
                : name.endsWith("_LEGGINGS") ? inventory.getLeggings() == null
                : name.endsWith("_BOOTS") && inventory.getBoots() == null;
        if (!slotEmpty) return;
        Block block = event.getClickedBlock();
        // Block names are compared ignoring case, so an entry "chest" matches CHEST. A click in
        // the air has no block and skips this check.
        if (block != null && this.blocked.stream().anyMatch(type -> type.equalsIgnoreCase(block.getType().name()))) return;

        ArmourEquipEvent armourEquipEvent = new ArmourEquipEvent(event.getPlayer(), item);
        getCore().getPlugin().getServer().getPluginManager().callEvent(armourEquipEvent);
        if (armourEquipEvent.isCancelled()) event.setCancelled(true);
    }
}
