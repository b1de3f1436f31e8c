/*
 * Base for event listeners that register themselves with the core plugin's manager when
 * constructed, so creating an instance is enough to activate one.
 */
package me.fullpage.core.listeners;

import me.fullpage.core.FullpageCore;

import org.bukkit.event.Listener;

public abstract class FListener implements Listener
{
    /**
     * Captured once when the class is initialised, so the core must already be set before the
     * first listener is created.
     */
    private static final FullpageCore core = FullpageCore.getCore();

    public FullpageCore getCore() {
        return core;
    }

    public FListener() {
        getCore().getPlugin().getServer().getPluginManager().registerEvents(this, getCore().getPlugin());
    }
}
