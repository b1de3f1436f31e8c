package me.fullpage.core.data.json;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.fullpage.core.FullpageCore;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * A JSON file in the data folder of the plugin that started the core.
 */
public class JsonConfiguration
{
    private final File configFile;

    /**
     * With create, a missing file is made holding an empty object, so the first read gives an
     * empty map.
     */
    public JsonConfiguration(String fileName, boolean create) {
        // The data folder is looked up now, so FullpageCore must already hold its plugin.
        this.configFile = new File(FullpageCore.getCore().getPlugin().getDataFolder(), fileName);
        if (create && !this.configFile.exists()) {
            try {
                this.configFile.getParentFile().mkdirs();
                // On failure no file exists afterwards, and readFile then throws.
                Files.write(this.configFile.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public File getConfigFile() {
        return this.configFile;
    }

    /**
     * Throws an IOException when the file does not exist, and ClassCastException when the top
     * level is an array or other non-object value.
     */
    public JSONObject readFile() throws IOException, ParseException {
        try (Reader reader = Files.newBufferedReader(this.configFile.toPath(), StandardCharsets.UTF_8)) {
            return (JSONObject) new JSONParser().parse(reader);
        }
    }
}
