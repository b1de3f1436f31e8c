// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    File getDataFolder();

    Server getServer();

    PluginLoader getPluginLoader();

    boolean isEnabled();
}
