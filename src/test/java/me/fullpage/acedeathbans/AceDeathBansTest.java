/*
 * Tests load AceDeathBans into a server started once for the class and drive it with console lines
 * through run. They check chat output, XPlayer state, player locations and the YAML files written.
 * All tests share one plugin and its live config, so a test that changes a setting restores it in
 * a finally block. The tick count given to run lets the plugin's scheduled work happen before
 * output is read.
 */
package me.fullpage.acedeathbans;

import static me.fullpage.StandIn.read;
import static me.fullpage.StandIn.run;
import static me.fullpage.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import me.fullpage.StandIn;
import me.fullpage.acedeathbans.data.Messages;
import me.fullpage.acedeathbans.data.Permissions;
import me.fullpage.acedeathbans.listeners.EditorListener;
import me.fullpage.acedeathbans.objects.XPlayer;

import org.bukkit.Location;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cuboid is x, y, z 20..30 and 60..70 in "world" with the death-ban location at its centre;
 * players join at 0.5 64 0.5, outside it. Each test has players of its own.
 */
public class AceDeathBansTest {

    /**
     * The path is relative to the server root. It is written before the plugin loads so that the
     * plugin finds these locations on enable.
     */
    private static final String CONFIG = "plugins/AceDeathBans/config.yml";
    private static AceDeathBans plugin;

    @BeforeClass
    public static void enable() throws Exception {
        // "deathbanworld" is where dying costs lives. "nether" gives a world outside the cuboid to
        // teleport into.
        StandIn.start("deathbanworld", "nether");
        StandIn.write(CONFIG, "cuboid: {world: world, corner1: {x: 20, y: 60, z: 20}, corner2: {x: 30, y: 70, z: 30}}\n"
                + "death-ban-location: {world: world, x: 25, y: 65, z: 25}\n"
                + "revive-location: {world: world, x: 100, y: 64, z: 100}\n");
        plugin = (AceDeathBans) server.loadPlugin("AceDeathBans", AceDeathBans.class);
    }

    /**
     * Returns the plugin's XPlayer record for the name, so tests can read lives and ban state
     * directly.
     */
    private static XPlayer xPlayer(String name) {
        return plugin.doesXPlayerExist(name);
    }

    private static Location at(String name) {
        return server.getPlayerExact(name).getLocation();
    }

    private static void assertAtDeathBanLocation(String name) {
        // The expected text is the test server's Location format, world then x y z. Here it is the
        // configured death-ban location.
        assertEquals("world 25.0 65.0 25.0", at(name).toString());
    }

    /**
     * Values set here take effect on the running plugin without a reload. That is why tests put
     * them back in finally blocks.
     */
    private static FileConfiguration config() {
        return plugin.getConfigFile();
    }

    @Test
    public void enableWritesConfigAndMessagesAndConsoleAsksLives() throws Exception {
        String config = read(CONFIG);
        // The saved config keeps the written cuboid values and adds defaults and a permissions
        // header. messages.yml must hold each enum default under its constant name.
        assertTrue(config, config.contains("# 'ace.deathbans.command' - base permission for the command\n"));
        assertTrue(config, config.contains("\ndefault-lives: 2\n"));
        assertTrue(config, config.contains("\n  corner2:\n    x: 30\n"));
        FileConfiguration messages = YamlConfiguration.loadConfiguration(StandIn.file("plugins/AceDeathBans/messages.yml"));
        for (Messages message : Messages.values()) {
            assertEquals(message.getDefault(), messages.getString(message.name()));
        }
        // A player who has just joined reads the default of 2 lives.
        assertTrue(run(0, "join Zed", "deathban lives Zed").contains("[to CONSOLE] Zed currently has 2x lives."));
    }

    @Test
    public void deathInDeathBanWorldCostsLivesThenBans() {
        // Bob stays at the join spot in "world", so his death later costs nothing.
        run(0, "join Alice", "tp Alice deathbanworld 0 64 0", "join Bob");
        assertTrue(run(0, "kill Alice").contains("[to Alice] You have lost a life for dying in deathbanworld."));
        // With 2 lives, the first two deaths bring Alice to 0 without a ban. The third death bans
        // her.
        run(0, "kill Alice");
        assertFalse(xPlayer("Alice").isDeathBanned());

        // A 15 minute ban already reads under 15 minutes when the message is sent, so it starts
        // "14m 5".
        String out = run(12, "kill Alice");
        assertTrue(out, out.contains("[to Alice] You have been death banned, you must wait 14m 5"));
        assertTrue(xPlayer("Alice").isDeathBanned());
        assertEquals(0, xPlayer("Alice").getLives());
        assertAtDeathBanLocation("Alice");

        assertFalse(run(0, "kill Bob").contains("[to Bob]"));
        assertEquals(2, xPlayer("Bob").getLives());
    }

    /**
     * With teleportOnDeathBan off, a ban kicks the player instead of moving them. Dave is an op
     * and is not kicked.
     */
    @Test
    public void kickModeKicksAndRefusesLoginButNotOps() {
        config().set("teleportOnDeathBan", false);
        try {
            run(0, "join Carl", "join Dave", "op Dave");
            String out = run(12, "deathban ban Carl", "deathban ban Dave");
            assertTrue(out, out.contains("[kicked Carl] You have been death banned, you must wait 14m"));
            assertFalse(out, out.contains("[kicked Dave]"));
            // Rejoining while banned is refused at login, so Carl never comes online.
            assertTrue(run(0, "join Carl").contains("[login refused Carl] You have been death banned"));
            assertNull(server.getPlayerExact("Carl"));
        } finally {
            config().set("teleportOnDeathBan", true);
        }
    }

    @Test
    public void expiredBanRevivesOnlinePlayer() {
        // A duration of 0 lets the ban expire at once, but release waits for the periodic expiry
        // task.
        config().set("death-ban-duration", 0);
        try {
            run(12, "join Erin", "deathban ban Erin");
            // The expiry task runs every 200 ticks.
            String out = run(205);
            assertTrue(out, out.contains("[to Erin] You have been revived!"));
            assertFalse(xPlayer("Erin").isDeathBanned());
            assertEquals("world 100.0 64.0 100.0", at("Erin").toString());
        } finally {
            config().set("death-ban-duration", 15);
        }
    }

    @Test
    public void joinReappliesBanAndQuitForgetsPlayer() {
        // Quitting drops the cached Player. A ban placed while Finn is offline is applied when he
        // next joins.
        run(0, "join Finn", "quit Finn");
        assertNull(xPlayer("Finn").getCachedPlayer());
        run(12, "deathban ban Finn");
        assertTrue(run(12, "join Finn").contains("[to Finn] You have been death banned"));
        assertAtDeathBanLocation("Finn");
    }

    @Test
    public void bannedPlayerIsBroughtBackFromOutsideTheCuboid() {
        run(12, "join Gina", "deathban ban Gina");
        // x 40 is past the cuboid's corner at 30, so the plugin moves Gina back. A teleport to
        // another world is undone the same way.
        run(12, "walk Gina 40 65 40");
        assertAtDeathBanLocation("Gina");
        run(2, "tp Gina nether 0 64 0");
        assertAtDeathBanLocation("Gina");
    }

    @Test
    public void bannedPlayerCannotChatRunCommandsDropOrPickUp() {
        // Ivy is an op, so her chat goes through although she is banned.
        run(12, "join Hank", "deathban ban Hank", "join Ivy", "op Ivy", "deathban ban Ivy");
        String out = run(0, "as Hank hello", "as Hank /spawn", "as Hank /deathban lives", "drop Hank", "pickup Hank stone", "as Ivy hi");
        assertTrue(out, out.contains("[to Hank] You cannot send chat messages whilst death banned.\n(AsyncPlayerChatEvent cancelled)"));
        // /deathban lives is not blocked, but Hank lacks its permission, so the no-permission
        // message follows the blocked /spawn.
        assertTrue(out, out.contains("[to Hank] You cannot run commands whilst death banned.\n(PlayerCommandPreprocessEvent cancelled)\n"
                + "[to Hank] You do not have permission to do this."));
        assertTrue(out, out.contains("(PlayerDropItemEvent cancelled)\n(PlayerPickupItemEvent cancelled)\n<Ivy> hi"));

        // With all four switches off, the same actions pass: no events are cancelled, chat is
        // broadcast and /spawn reaches the server, which has no such command.
        for (String path : Arrays.asList("block.chat-messages", "block.commands.enabled", "block.item-drop", "block.item-pickup")) {
            config().set(path, false);
        }
        try {
            out = run(0, "as Hank hello", "as Hank /spawn", "drop Hank", "pickup Hank stone");
            assertFalse(out, out.contains("cancel"));
            assertTrue(out, out.contains("<Hank> hello\n[to Hank] Unknown command."));
        } finally {
            for (String path : Arrays.asList("block.chat-messages", "block.commands.enabled", "block.item-drop", "block.item-pickup")) {
                config().set(path, true);
            }
        }
    }

    @Test
    public void goldenAxeSelectsCorners() {
        run(0, "join Jack", "give Jack gold_axe", "join Kyle", "give Kyle gold_axe");
        server.getPlayerExact("Jack").grant(Permissions.SET_CUBOID.getPermission());
        String out = run(0, "click Jack left 1 2 3");
        assertTrue(out, out.contains("[to Jack] Successfully set pos1 to world, 1, 2, 3"));
        // A single corner does not report a full selection.
        assertFalse(out, out.contains("two regions"));
        out = run(0, "click Jack right 4 5 6");
        assertTrue(out, out.contains("[to Jack] Successfully set pos2 to world, 4, 5, 6\n[to Jack] You have two regions selected"));
        assertEquals(4, EditorListener.getPositions(server.getPlayerExact("Jack").getUniqueId()).getRight().getBlockX());

        // Kyle holds a golden axe but lacks SET_CUBOID, and Jack now holds stone, so neither click
        // prints anything.
        assertFalse(run(0, "click Kyle left 1 2 3", "give Jack stone", "click Jack left 7 8 9").contains("[to"));
    }

    @Test
    public void livesSetAddAndReset() {
        run(0, "join Lily", "join Mark");
        // Mark has only the base command permission at first, so he can see his own lives but not
        // Lily's.
        server.getPlayerExact("Mark").grant(Permissions.DEATH_BAN_COMMAND.getPermission());
        assertTrue(run(0, "as Mark /deathban lives").contains("[to Mark] You currently have 2x lives."));
        assertTrue(run(0, "as Mark /deathban lives Lily").contains("[to Mark] You do not have permission to do this."));
        server.getPlayerExact("Mark").grant(Permissions.LIVES_OTHER.getPermission());
        assertTrue(run(0, "as Mark /deathban lives Lily").contains("[to Mark] Lily currently has 2x lives."));
        assertTrue(run(0, "as Mark /deathban").contains("[to Mark] Usage: /deathban [lives, revive, reset, set, add, ban, setlocation, reload]"));

        String out = run(0, "deathban set Lily 5");
        assertTrue(out, out.contains("[to CONSOLE] You have successfully set Lily's lives to 5x.\n[to Lily] Your lives have been set to 5x."));
        // add takes negative amounts: 5 + -2 = 3 lives.
        assertTrue(run(0, "deathban add Lily -2").contains("[to Lily] You have been given -2x lives."));
        assertEquals(3, xPlayer("Lily").getLives());
        assertTrue(run(0, "deathban set Lily abc").contains("[to CONSOLE] Please enter a valid amount"));
        assertTrue(run(0, "deathban set Nobody 1").contains("[to CONSOLE] Cannot find that player."));
        run(0, "deathban reset Lily");
        assertEquals(2, xPlayer("Lily").getLives());
        // "all" resets every player the plugin knows back to the default of 2.
        run(0, "deathban set Lily 9", "deathban set Mark 9", "deathban reset all");
        assertEquals(2, xPlayer("Lily").getLives());
        assertEquals(2, xPlayer("Mark").getLives());
    }

    @Test
    public void banAndRevive() {
        run(0, "join Nina");
        assertTrue(run(0, "deathban revive Nina").contains("[to CONSOLE] The target is not death-banned."));
        assertTrue(run(12, "deathban ban Nina").contains("[to CONSOLE] You have successfully death banned Nina."));
        assertTrue(xPlayer("Nina").isDeathBanned());
        // The player's message comes before the console confirmation, and Nina is moved to
        // revive-location.
        String out = run(2, "deathban revive Nina");
        assertTrue(out, out.contains("[to Nina] You have been revived!\n[to CONSOLE] Successfully revived Nina."));
        assertFalse(xPlayer("Nina").isDeathBanned());
        assertEquals("world 100.0 64.0 100.0", at("Nina").toString());
    }

    @Test
    public void cuboidLocationsAndReloadAreWrittenAndRead() throws Exception {
        // The selection runs from 22 to 30 in x, so after setcuboid the death-ban location moves
        // to its centre, x 26.
        run(0, "join Olga", "op Olga", "give Olga gold_axe", "click Olga left 22 60 22", "click Olga right 30 70 30");
        assertTrue(run(0, "as Olga /deathban setcuboid").contains("[to Olga] Successfully set the cuboid!"));
        FileConfiguration file = YamlConfiguration.loadConfiguration(StandIn.file(CONFIG));
        assertEquals(22, file.getInt("cuboid.corner1.x"));
        assertEquals(26.0, file.getDouble("death-ban-location.x"), 0);

        assertTrue(run(0, "deathban setlocation deathlocation").contains("[to CONSOLE] Only players can do this."));
        // Olga still stands at the join spot, 0.5 64 0.5, which is outside the cuboid.
        assertTrue(run(0, "as Olga /deathban setlocation deathlocation").contains("You must be within your cuboid"));
        run(0, "walk Olga 25 65 25", "as Olga /deathban setlocation deathlocation", "walk Olga 100 64 100");
        assertTrue(run(0, "as Olga /deathban setlocation revivelocation").contains("[to Olga] You have successfully updated the location!"));
        file = YamlConfiguration.loadConfiguration(StandIn.file(CONFIG));
        assertEquals(25.0, file.getDouble("death-ban-location.x"), 0);
        assertEquals(100.0, file.getDouble("revive-location.x"), 0);
        assertTrue(file.options().header().startsWith("AceDeathBans Configuration"));

        // The file is edited on disk to test reload. Reset then gives 7 lives, after which 2 is
        // written back and reloaded so later tests see the usual default.
        file.set("default-lives", 7);
        file.save(StandIn.file(CONFIG));
        assertTrue(run(5, "deathban reload").contains("[to CONSOLE] Successfully reloaded all configuration files in"));
        run(0, "deathban reset Olga");
        assertEquals(7, xPlayer("Olga").getLives());
        file.set("default-lives", 2);
        file.save(StandIn.file(CONFIG));
        run(5, "deathban reload");
    }

    @Test
    public void tabCompletesSubcommandsByPrefixAndNearMiss() {
        SimpleCommandMap commandMap = server.getCommandMap();
        // The prefix "re" matches three subcommands in the order the usage lists them. "relaod"
        // matches no prefix and gives the near match "reload" instead.
        assertEquals(Arrays.asList("revive", "reset", "reload"), commandMap.tabComplete(server.getConsoleSender(), "deathban re"));
        assertEquals(Collections.singletonList("reload"), commandMap.tabComplete(server.getConsoleSender(), "deathban relaod"));
    }
}
