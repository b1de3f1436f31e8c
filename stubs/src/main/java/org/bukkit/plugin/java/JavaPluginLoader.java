// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public final class JavaPluginLoader implements PluginLoader {

    private final Server server;

    public JavaPluginLoader(Server instance) {
        this.server = instance;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        // Unlike Bukkit, no PluginEnableEvent; onEnable exceptions propagate.
        System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /**
     * Stops its tasks and listeners too, after onDisable.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(false);
        this.server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }
}
