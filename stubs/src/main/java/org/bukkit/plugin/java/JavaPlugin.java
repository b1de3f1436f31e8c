// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {

    private PluginLoader loader;
    private Server server;
    private String name;
    private File dataFolder;
    private boolean isEnabled;
    private FileConfiguration newConfig;

    /**
     * Called by the server once, before the plugin is enabled.
     */
    public final void init(PluginLoader loader, Server server, String name, File dataFolder) {
        this.loader = loader;
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final File getDataFolder() {
        return this.dataFolder;
    }

    @Override
    public final Server getServer() {
        return this.server;
    }

    @Override
    public final PluginLoader getPluginLoader() {
        return this.loader;
    }

    @Override
    public final boolean isEnabled() {
        return this.isEnabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (this.isEnabled == enabled) return;
        this.isEnabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public FileConfiguration getConfig() {
        if (this.newConfig == null) reloadConfig();
        return this.newConfig;
    }

    public void reloadConfig() {
        // Unlike Bukkit, sets no defaults from a config.yml bundled in the plugin jar.
        this.newConfig = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs this failure through the plugin's logger at SEVERE, while this stub
            // prints it to standard output.
            System.out.println("Could not save config.yml of " + this.name + ": " + e);
        }
    }
}
