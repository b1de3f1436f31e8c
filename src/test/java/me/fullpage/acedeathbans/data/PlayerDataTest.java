/*
 * Checks that AceDeathBans keeps player records in players.json across a disable and enable, and
 * that loading drops malformed records. Both tests share one plugin and the static player map in
 * MapHandler. One test reloads the plugin, so each test must pass whichever runs first.
 */
package me.fullpage.acedeathbans.data;

import static me.fullpage.StandIn.read;
import static me.fullpage.StandIn.run;
import static me.fullpage.StandIn.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import me.fullpage.StandIn;
import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.objects.XPlayer;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerDataTest {

    private static AceDeathBans plugin;

    @BeforeClass
    public static void enable() throws Exception {
        StandIn.start();
        // Quinn is whole; the others lack a UUID or lives and must be skipped.
        StandIn.write("plugins/AceDeathBans/players.json", "{"
                + "\"0b7c1e8a-2f3d-4c5e-9a6b-7c8d9e0f1a2b\": {\"name\": \"Quinn\", \"lives\": 3, \"banned\": false},"
                + "\"not-a-uuid\": {\"name\": \"Sam\", \"lives\": 1},"
                + "\"1c2d3e4f-5a6b-4c7d-8e9f-0a1b2c3d4e5f\": {\"name\": \"Rex\"}}");
        // The file has to be written before this call, because this first load is what reads it.
        plugin = (AceDeathBans) server.loadPlugin("AceDeathBans", AceDeathBans.class);
    }

    @Test
    public void banIsSavedOnDisableAndReadOnEnable() throws Exception {
        // Lives are set to 5, and the saved JSON below expects 4, so the test expects the ban to
        // take one life.
        run(12, "join Lena", "deathban set Lena 5", "deathban ban Lena");
        long end = plugin.doesXPlayerExist("Lena").getDeathBanEndMillis();

        server.disablePlugin(plugin);
        String json = read("plugins/AceDeathBans/players.json");
        // The match includes the newlines and the four-space indent, so it also fixes the key
        // order (lives, name, banned, deathBanEndMillis) and the pretty-printed layout.
        assertTrue(json, json.contains("\n    \"lives\": 4,\n    \"name\": \"Lena\",\n    \"banned\": true,\n    \"deathBanEndMillis\": " + end));

        // Clearing the map makes the enable rebuild Lena from the file instead of finding the
        // object that was already in memory.
        MapHandler.getxPlayerMap().clear();
        server.enablePlugin(plugin);
        XPlayer lena = plugin.doesXPlayerExist("Lena");
        assertEquals(4, lena.getLives());
        assertTrue(lena.isDeathBanned());
        assertEquals(end, lena.getDeathBanEndMillis());
    }

    @Test
    public void entriesWithoutUuidOrLivesAreSkipped() {
        assertEquals(3, plugin.doesXPlayerExist("Quinn").getLives());
        assertNull(plugin.doesXPlayerExist("Sam"));
        assertNull(plugin.doesXPlayerExist("Rex"));
    }
}
