/*
 * Bootstraps the shared core for a plugin. Constructing it runs start at once, which stores the
 * instance as the static core, reads the server's package version, picks the matching NMSHandler,
 * creates the listeners, and takes the server's command map before passing it to the subclass's
 * registerCommands. If no handler matches, the owning plugin is disabled and the rest of startup
 * is skipped. The static core and scm fields are shared by every caller, and a second construction
 * replaces both.
 */
package me.fullpage.core;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.regex.Pattern;

import me.fullpage.core.api.FullpageCoreAPI;
import me.fullpage.core.api.NMSHandler;
import me.fullpage.core.data.ConfigManager;
import me.fullpage.core.listeners.ArmourListener;
import me.fullpage.core.listeners.DispenserArmorListener;
import me.fullpage.core.listeners.PlayerMoveListener;
import me.fullpage.core.v1_12_r1.NMSHandler_1_12_R1;
import me.fullpage.core.v1_13_r2.NMSHandler_1_13_R2;
import me.fullpage.core.v1_14_r1.NMSHandler_1_14_R1;
import me.fullpage.core.v1_16_r3.NMSHandler_1_16_R3;
import me.fullpage.core.v1_17_r1.NMSHandler_1_17_R1;
import me.fullpage.core.v1_8_r3.NMSHandler_1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

public abstract class FullpageCore implements FullpageCoreAPI
{
    private String nmsVersion;
    private NMSHandler nmsHandler;

    private final Plugin plugin;
    private static FullpageCore core;
    private static SimpleCommandMap scm;

    /**
     * Accepted version tokens. enableNMSHandler checks membership without regard to case before
     * its case-sensitive switch.
     */
    public static final String[] supportedVersions = new String[] {
            "v1_8_R3",
            "v1_12_R1",
            "v1_13_R2",
            "v1_14_R1",
            "v1_16_R3",
            "v1_17_R1"
    };

    public static FullpageCore getCore() { return FullpageCore.core; }

    public FullpageCore(Plugin plugin) {
        this.plugin = plugin;
        // start runs inside the constructor, so a subclass's registerCommands is called before
        // that subclass's own field initialisers and constructor body have run.
        start();
    }

    public abstract void registerCommands(SimpleCommandMap scm);

    private void start() {
        // Set first because the listeners created below fetch the core through the static getCore.
        core = this;
        nmsVersion = getNMSVersion();

        if (!enableNMSHandler()) {
            this.plugin.getPluginLoader().disablePlugin(this.plugin);
            return;
        }

        ConfigManager configManager = new ConfigManager("blocked.yml");

        new PlayerMoveListener();
        log(Level.INFO, "Registered PlayerChunkMoveEvent");

        new ArmourListener(configManager.getConfig().getStringList("blocked"));
        log(Level.INFO, "Registered ArmourEquipEvent");

        try {
            // Probing the class by name means the dispenser listener is created only when the
            // server's Bukkit API has that event. Any failure here just skips the listener.
            Class.forName("org.bukkit.event.block.BlockDispenseArmorEvent");
            new DispenserArmorListener();
        } catch (Exception ignored) {}

        // Must come before registerCommands so the subclass receives the populated map rather than
        // null.
        this.setupSimpleCommandMap();
        registerCommands(scm);
    }

    @Override
    public boolean enableNMSHandler() {
        log(Level.SEVERE, "Found server version " + nmsVersion);
        // A token that passes here only by ignoring case, such as "V1_8_R3", still reaches the
        // default branch below, because a switch on a String compares exactly.
        if (!Arrays.stream(supportedVersions)
                .anyMatch(s -> s.equalsIgnoreCase(nmsVersion))) {
            log(Level.SEVERE, "Your server version (" + nmsVersion + ") is not supported!");
            log(Level.SEVERE, "Disabling Plugin (Failure to register NMS Handler)!");
            return false;
        }

        switch (nmsVersion) {
            case "v1_8_R3":
                nmsHandler = new NMSHandler_1_8_R3(this);
                break;
            case "v1_12_R1":
                nmsHandler = new NMSHandler_1_12_R1(this);
                break;
            case "v1_13_R2":
                nmsHandler = new NMSHandler_1_13_R2(this);
                break;
            case "v1_14_R1":
                nmsHandler = new NMSHandler_1_14_R1(this);
                break;
            case "v1_16_R3":
                nmsHandler = new NMSHandler_1_16_R3(this);
                break;
            case "v1_17_R1":
                nmsHandler = new NMSHandler_1_17_R1(this);
                break;
            default:
                log(Level.SEVERE, "Your server version (" + nmsVersion + ") is not supported!");
                log(Level.SEVERE, "Disabling Plugin (Failure to register NMS Handler)!");
                return false;
        }
        log(Level.INFO, "Enabled NMS handler!");
        return true;
    }

    @Override
    public String getNMSVersion() {
        try {
            // The CraftBukkit server class sits in a package such as
            // org.bukkit.craftbukkit.v1_12_R1, so element 3 of the dot-split name is the version
            // token. Any exception, such as a package with fewer parts, yields "UNKNOWN", which
            // then fails the supported-version check.
            return Bukkit
                    .getServer()
                    .getClass()
                    .getPackage()
                    .getName()
                    .split(Pattern.quote("."))[3];
        } catch (Exception ex) {
            return "UNKNOWN";
        }
    }

    @Override
    public NMSHandler getNMSHandler() {
        return this.nmsHandler;
    }

    public static void log(Level level, String message) {
        // Writes directly to standard output with the level name and a fixed "FullpageCore" tag,
        // not through a plugin logger.
        System.out.println(String.format("[%s] [%s]: %s", level.getName(), "FullpageCore", message));
    }

    public File getCoreFolder() {
        // Replaces every occurrence of the plugin's name in its data folder path, so
        // plugins/AceDeathBans becomes plugins/FullpageCorePlugin.
        return new File(this.plugin.getDataFolder().getAbsolutePath().replace(this.plugin.getName(), "FullpageCorePlugin"));
    }


    // Reads the server's private command map via reflection so commands can be registered at runtime
    private void setupSimpleCommandMap() {
        SimplePluginManager spm = (SimplePluginManager) plugin.getServer().getPluginManager();
        Field f = null;
        try {
            f = SimplePluginManager.class.getDeclaredField("commandMap");
        } catch (Exception e) {
            e.printStackTrace();
        }

        assert f != null;
        f.setAccessible(true);

        try {
            scm = (SimpleCommandMap) f.get(spm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(FullpageCommand command) {
        // The first argument is the command map's fallback prefix. scm is static and filled during
        // start, so calling this before any core has started throws a NullPointerException.
        scm.register("/", command);
    }


    public void register(FullpageCommand... command) {
        // Registers each command in turn with the same "/" fallback prefix as the single-command
        // overload.
        Arrays.stream(command).forEach(cmd -> scm.register("/", cmd));
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
