/*
 * Standalone plugin entry point. When the plugin is enabled, it builds an anonymous FullpageCore
 * that registers no commands, which sets up the version handler, listeners and command map, all
 * reachable through the static getCore.
 */
package me.fullpage.core;

import java.io.File;

import org.bukkit.command.SimpleCommandMap;
import org.bukkit.plugin.java.JavaPlugin;

public final class FullpageCorePlugin extends JavaPlugin
{
    public static FullpageCore getCore() {
        return FullpageCore.getCore();
    }

    @Override
    public void onEnable() {
        new FullpageCore(this) {
            @Override
            public void registerCommands(SimpleCommandMap scm) {}
        };
    }

    @Override
    public void onDisable() {

    }

    public File getCoreFolder() {
        return getCore().getCoreFolder();
    }
}
