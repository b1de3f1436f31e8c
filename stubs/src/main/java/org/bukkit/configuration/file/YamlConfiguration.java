// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * The header comes first, each of its lines behind "# ", then a blank line.
     */
    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String body = this.map.isEmpty() ? "" : new Yaml(dumperOptions).dump(this.map);
        String header = options().header();
        return header == null ? body : "# " + header.replace("\n", "\n# ") + "\n\n" + body;
    }

    /**
     * The leading comment lines are read back as the header.
     */
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        Object loaded = new Yaml().load(contents);
        // A top level that is a scalar or a list reads as empty here; Bukkit throws
        // InvalidConfigurationException.
        this.map = loaded instanceof Map ? (Map<Object, Object>) loaded : new LinkedHashMap<>();
        StringBuilder header = new StringBuilder();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) break;
            header.append(line.replaceFirst("^# ?", "")).append('\n');
        }
        if (header.length() > 0) options().header(header.substring(0, header.length() - 1));
    }

    /**
     * A missing file gives an empty configuration; an unreadable one is reported and read as
     * empty.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (NoSuchFileException ignored) {
        } catch (IOException | YAMLException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
