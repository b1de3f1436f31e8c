// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.plugin;

public interface PluginLoader {

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
