/*
 * Checks the core plugin in four areas: it picks the NMS handler for the server version, it raises
 * a cancellable chunk-move event at a chunk border, it raises an armour-equip event on a right
 * click except on a block listed in blocked.yml, and the handler sets blocks and sends action
 * bars. The static Recorder appends each event it hears to one shared list and cancels the event
 * while the static cancel flag is true. Each test clears the list first. The flag is reset in a
 * finally block so that a failing run cannot leave cancelling switched on for later tests.
 */
package me.fullpage.core;

import static me.fullpage.StandIn.run;
import static me.fullpage.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.fullpage.StandIn;
import me.fullpage.core.api.NMSHandler;
import me.fullpage.core.events.ArmourEquipEvent;
import me.fullpage.core.events.PlayerChunkMoveEvent;
import me.fullpage.core.v1_12_r1.NMSHandler_1_12_R1;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.BeforeClass;
import org.junit.Test;

public class FullpageCorePluginTest {

    /**
     * A copy-on-write list and a volatile flag let the listener and the test see the same values
     * whichever thread fires the events.
     */
    private static final List<Object> events = new CopyOnWriteArrayList<>();
    private static volatile boolean cancel;

    public static class Recorder implements Listener {

        @EventHandler
        public void onChunkMove(PlayerChunkMoveEvent event) {
            events.add(event);
            event.setCancelled(cancel);
        }

        @EventHandler
        public void onArmourEquip(ArmourEquipEvent event) {
            events.add(event);
            event.setCancelled(cancel);
        }
    }

    @BeforeClass
    public static void enable() throws Exception {
        StandIn.start();
        // The file lists chest, and it is written before the plugin loads so that the load reads
        // it.
        StandIn.write("plugins/FullpageCorePlugin/blocked.yml", "blocked:\n- chest\n");
        server.loadPlugin("FullpageCorePlugin", FullpageCorePlugin.class);
        // All tests record through this one listener, so each test clears the list before it
        // counts events.
        server.getPluginManager().registerEvents(new Recorder(), FullpageCorePlugin.getCore().getPlugin());
    }

    @Test
    public void picksTheHandlerOfTheServerVersion() {
        assertEquals("v1_12_R1", FullpageCorePlugin.getCore().getNMSVersion());
        assertEquals(NMSHandler_1_12_R1.class, FullpageCorePlugin.getCore().getNMSHandler().getClass());
    }

    @Test
    public void walkAcrossChunkBorderCallsCancellableChunkMove() {
        events.clear();
        // Chunks are 16 blocks wide, so x 15 lies in chunk 0 (15 >> 4) and x 16 lies in chunk 1
        // (16 >> 4). Walking within chunk 0 must therefore fire nothing.
        run(0, "join Mia", "walk Mia 15 64 15");
        assertTrue(events.isEmpty());
        cancel = true;
        try {
            run(0, "walk Mia 16 64 15");
        } finally {
            cancel = false;
        }
        assertEquals(1, events.size());
        // The cancelled event kept Mia at block x 15, which shows that cancelling undoes the move
        // across the border.
        assertEquals(15, server.getPlayerExact("Mia").getLocation().getBlockX());
    }

    @Test
    public void rightClickWithArmourCallsArmourEquipUnlessOnBlockedBlock() {
        events.clear();
        server.getWorld("world").getBlockAt(2, 64, 2).setType(Material.CHEST);
        // The click lands on the chest placed just above, and chest is a blocked block, so no
        // equip event may fire.
        run(0, "join Noah", "give Noah diamond_boots", "click Noah right 2 64 2");
        assertTrue(events.isEmpty());

        // The block at 1 64 1 was never set, so it is air, not a blocked block, and the helmet
        // click fires one event.
        run(0, "give Noah diamond_helmet", "click Noah right 1 64 1");
        assertEquals(1, events.size());
        CraftPlayer noah = server.getPlayerExact("Noah");
        assertEquals(Material.DIAMOND_HELMET, noah.getInventory().getHelmet().getType());
        // The helmet slot is taken now.
        run(0, "give Noah diamond_helmet", "click Noah right 1 64 1");
        // The count stays at 1, so a full slot gives no equip and no event.
        assertEquals(1, events.size());

        cancel = true;
        try {
            run(0, "give Noah diamond_chestplate", "click Noah right 1 64 1");
        } finally {
            cancel = false;
        }
        // The cancelled equip still reaches the Recorder, so the count becomes 2, yet the
        // chestplate slot stays empty.
        assertEquals(2, events.size());
        assertNull(noah.getInventory().getChestplate());
    }

    @Test
    public void handlerSetsBlocksAndSendsActionBar() {
        NMSHandler handler = FullpageCorePlugin.getCore().getNMSHandler();
        World world = server.getWorld("world");
        handler.setBlock(world, 3, 64, 3, Material.STONE, false);
        // The chest is given by its numeric id with data 0 rather than by Material.
        handler.setBlockInNativeChunk(world, 4, 64, 4, Material.CHEST.getId(), (byte) 0, false);
        assertEquals(Material.STONE, world.getBlockAt(3, 64, 3).getType());
        assertEquals(Material.CHEST, world.getBlockAt(4, 64, 4).getType());

        run(0, "join Ola");
        handler.sendActionBar(server.getPlayerExact("Ola"), "&aHello");
        // The alternate code &a arrives as the section sign followed by a, on the action_bar line
        // addressed to Ola.
        assertTrue(server.getOutput().contains("[action_bar to Ola] \u00A7aHello"));
    }
}
