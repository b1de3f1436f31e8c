// Stand-in for a 1.12.2 CraftBukkit server, not the real one: its start.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * java -jar server.jar [-Dworlds=a,b] plugin.jar... then console lines until "stop" or the end of
 * input.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        String worlds = System.getProperty("worlds", "");
        CraftServer server = new CraftServer(new File("."), worlds.isEmpty() ? new String[0] : worlds.split(","));
        // Plugin jars come from the arguments; CraftBukkit loads them from the plugins folder.
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) server.execute(line);
        }
        server.shutdown();
        System.exit(0);
    }
}
