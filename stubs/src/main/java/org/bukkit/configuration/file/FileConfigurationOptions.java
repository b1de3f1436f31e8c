// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private String header;

    public String header() {
        return this.header;
    }

    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }
}
