/*
 * Uses the same event type as ArmourListener, so a handler for ArmourEquipEvent sees equips by
 * click and by dispenser alike. Cancelling that event cancels the dispense.
 */
package me.fullpage.core.listeners;

import me.fullpage.core.events.ArmourEquipEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockDispenseArmorEvent;

/**
 * Calls an ArmourEquipEvent for a dispenser that puts armour on a player.
 */
public class DispenserArmorListener extends FListener
{
    @EventHandler
    public void onDispense(BlockDispenseArmorEvent event) {
        // Armour aimed at any other entity raises no event.
        if (!(event.getTargetEntity() instanceof Player)) return;
        ArmourEquipEvent armourEquipEvent = new ArmourEquipEvent((Player) event.getTargetEntity(), event.getItem());
        getCore().getPlugin().getServer().getPluginManager().callEvent(armourEquipEvent);
        if (armourEquipEvent.isCancelled()) event.setCancelled(true);
    }
}
