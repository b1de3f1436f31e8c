package me.fullpage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * The stand-in server for a test class, started once in a temporary folder.
 */
public final class StandIn {

    /**
     * Static: each start replaces root and server for every caller.
     */
    public static File root;
    public static CraftServer server;

    public static CraftServer start(String... worlds) throws IOException {
        root = Files.createTempDirectory("server").toFile();
        server = new CraftServer(root, worlds);
        return server;
    }

    public static File file(String path) {
        return new File(root, path);
    }

    public static void write(String path, String text) throws IOException {
        file(path).getParentFile().mkdirs();
        Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs the console lines, waits the ticks, and gives what was printed meanwhile, without colour
     * codes.
     */
    public static String run(long ticks, String... lines) {
        List<String> output = server.getOutput();
        // Lines printed before this call are skipped, so earlier tests' output stays out of the
        // result.
        int mark = output.size();
        for (String line : lines) {
            server.execute(line);
        }
        // With 0 ticks, only what the lines printed straight away is returned.
        server.getScheduler().waitTicks(ticks);
        // The section sign and the one character after it form a colour code, removed here.
        return String.join("\n", output.subList(mark, output.size())).replaceAll("\u00A7.", "");
    }
}
