package me.fullpage.core.data;

import java.io.File;
import java.io.IOException;

import me.fullpage.core.FullpageCore;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the data folder of the plugin that started the core.
 */
public class ConfigManager
{
    private final File file;
    private FileConfiguration config;

    public ConfigManager(String fileName) {
        // The data folder is looked up now, so FullpageCore must already hold its plugin when this
        // is built.
        this.file = new File(FullpageCore.getCore().getPlugin().getDataFolder(), fileName);
    }

    /**
     * Read on first use; a missing file reads as empty.
     */
    public FileConfiguration getConfig() {
        if (this.config == null) reloadConfig();
        return this.config;
    }

    public void reloadConfig() {
        // Replaces the cached config, so values set but not saved are dropped.
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    /**
     * Makes the file and its folders when missing; an existing file is never overwritten.
     */
    public void createFile() {
        if (this.file.exists()) return;
        try {
            // Makes the data folder too when it does not exist yet.
            this.file.getParentFile().mkdirs();
            this.file.createNewFile();
        } catch (IOException e) {
            // A failure is only printed; later saves still try the same path.
            e.printStackTrace();
        }
    }

    public void saveDefaultConfig() {
        // Makes an empty file only; no default content is copied in.
        createFile();
    }

    /**
     * Sets the value only where the path is not set, so the user's values are kept.
     */
    public void addDefault(String path, Object value) {
        // Only the in-memory config changes; saveConfig writes it out.
        if (!getConfig().isSet(path)) getConfig().set(path, value);
    }

    public void setHeader(String header) {
        getConfig().options().header(header);
    }

    public void saveConfig() {
        try {
            getConfig().save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
