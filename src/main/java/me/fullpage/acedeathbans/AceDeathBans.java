/*
 * Plugin entry point that loads config.yml and messages.yml, loads player data, creates the
 * listeners and starts a repeating task that revives online players whose death ban has run out.
 * Other code reaches the plugin through the static getInstance and through the shared per-player
 * records in the MapHandler map. deathBan marks a record as banned, and handleDeathBanned then
 * teleports or kicks the player. revive clears the ban and sends the player to the revive
 * location. The locations and the cuboid region are rebuilt from the config on every call. The
 * fields are assigned in onEnable, so they are null until it has run.
 */
package me.fullpage.acedeathbans;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.fullpage.acedeathbans.commands.DeathBanCommand;
import me.fullpage.acedeathbans.data.MapHandler;
import me.fullpage.acedeathbans.data.Messages;
import me.fullpage.acedeathbans.data.Permissions;
import me.fullpage.acedeathbans.data.PlayerData;
import me.fullpage.acedeathbans.listeners.DisallowedActionsListener;
import me.fullpage.acedeathbans.listeners.EditorListener;
import me.fullpage.acedeathbans.listeners.PlayerDeathListeners;
import me.fullpage.acedeathbans.listeners.PlayerJoinQuitListener;
import me.fullpage.acedeathbans.listeners.PlayerMoveListener;
import me.fullpage.acedeathbans.listeners.WorldChangeListener;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.FullpageCore;
import me.fullpage.core.data.ConfigManager;
import me.fullpage.core.utilities.SString;
import me.fullpage.core.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public final class AceDeathBans extends JavaPlugin {

    private FullpageCore fullpageCore;

    /**
     * Assigned at the start of onEnable and returned by getInstance; it is null before the plugin
     * is enabled.
     */
    private static AceDeathBans instance;

    public ConfigManager configManager;
    public FileConfiguration configFile;

    public ConfigManager messageManager;
    public FileConfiguration messageFile;

    public PlayerData playerData;

    @Override
    public void onEnable() {
        // Assigned first so that getInstance already returns this plugin to code that runs later
        // in onEnable.
        instance = this;

        // Anonymous FullpageCore subclass whose registerCommands override registers the
        // DeathBanCommand.
        this.fullpageCore = new FullpageCore(this) {
            @Override
            public void registerCommands(SimpleCommandMap simpleCommandMap) {
                register(new DeathBanCommand());
            }
        };

        // Config
        this.configManager = new ConfigManager("config.yml");
        this.configManager.saveDefaultConfig();

        this.configFile = this.configManager.getConfig();

        this.configManager.addDefault("default-lives", 2);
        // deathBan reads this value and converts it from minutes to milliseconds.
        this.configManager.addDefault("death-ban-duration", 15); // minutes
        // getDeathBanWorlds returns this list.
        this.configManager.addDefault("worlds", Collections.singletonList("deathbanworld"));
        // handleDeathBanned uses this flag to choose between teleporting the banned player and
        // kicking them.
        this.configManager.addDefault("teleportOnDeathBan", true);
        this.configManager.addDefault("block.chat-messages", true);
        this.configManager.addDefault("block.commands.enabled", true);
        this.configManager.addDefault("block.commands.allowed", Collections.singletonList("deathban"));
        this.configManager.addDefault("block.item-drop", true);
        this.configManager.addDefault("block.item-pickup", true);
        // getDeathBanLocation reads the death-ban-location keys, and it casts yaw and pitch to
        // float.
        this.configManager.addDefault("death-ban-location.world", "world");
        this.configManager.addDefault("death-ban-location.x", 0);
        this.configManager.addDefault("death-ban-location.y", 60);
        this.configManager.addDefault("death-ban-location.z", 0);
        this.configManager.addDefault("death-ban-location.yaw", 0);
        this.configManager.addDefault("death-ban-location.pitch", 0);
        // getReviveLocation reads these keys, and revive teleports the player there.
        this.configManager.addDefault("revive-location.world", "world");
        this.configManager.addDefault("revive-location.x", 0);
        this.configManager.addDefault("revive-location.y", 60);
        this.configManager.addDefault("revive-location.z", 0);
        this.configManager.addDefault("revive-location.yaw", 0);
        this.configManager.addDefault("revive-location.pitch", 0);
        // The corners need not be ordered, because isBetween compares against the min and max on
        // each axis: the default x values 70 and 60 give the inclusive range 60 to 70.
        this.configManager.addDefault("cuboid.world", "world");
        this.configManager.addDefault("cuboid.corner1.x", 70);
        this.configManager.addDefault("cuboid.corner1.y", 60);
        this.configManager.addDefault("cuboid.corner1.z", 70);
        this.configManager.addDefault("cuboid.corner2.x", 60);
        this.configManager.addDefault("cuboid.corner2.y", 70);
        this.configManager.addDefault("cuboid.corner2.z", 60);

        // Builds one line per Permissions value in the form 'permission' - description. The result
        // goes into the config header, so the saved file lists every permission.
        StringBuilder permissions = new StringBuilder();
        for (Permissions value : Permissions.values()) {
            permissions.append("'").append(value.getPermission()).append("'")
                    .append(" - ").append(value.getDescription()).append("\n");
        }

        this.configManager.setHeader("AceDeathBans Configuration"
                + "\n\n"
                + "All durations are in minutes unless stated otherwise. "
                + "\n\n"
                + "Permissions: \n" + permissions);

        // Saved after the defaults and the header are set, so both are written to config.yml.
        this.configManager.saveConfig();

        // Messages
        this.messageManager = new ConfigManager("messages.yml");
        this.messageManager.createFile();
        // Cached reference, which reloadConfig refreshes.
        this.messageFile = this.messageManager.getConfig();

        // Player Data
        this.playerData = new PlayerData();
        // Loaded before the listeners and the revive task are created. onDisable saves it.
        this.playerData.init();

        // Messages
        Messages.init();

        // Listeners
        new WorldChangeListener();
        new PlayerJoinQuitListener();
        new PlayerDeathListeners();
        new EditorListener();
        new PlayerMoveListener();
        new DisallowedActionsListener();

        // Tasks
        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs every 200 ticks after a first delay of 200 ticks, off the main thread.
                // Records that are not banned, or whose player is offline, are skipped. An expired
                // ban is therefore only lifted on a later run while the player is online. revive
                // moves its teleport back onto the main thread.
                for (XPlayer xPlayer : MapHandler.getxPlayerMap().values()) {
                    if (!xPlayer.isDeathBanned()) continue;
                    if (!xPlayer.isOnline()) continue;
                    if (xPlayer.getDeathBanEndMillis() < System.currentTimeMillis()) {
                        revive(xPlayer);
                    }
                }
            }
        }.runTaskTimerAsynchronously(this, 200L, 200L);
    }

    @Override
    public void onDisable() {
        // playerData is still null if onEnable stopped before creating it.
        if (this.playerData != null) this.playerData.saveData();
        // Cancels the revive timer and any pending delayed teleports or kicks, then removes every
        // listener registered under this plugin.
        getServer().getScheduler().cancelTasks(this);
        HandlerList.unregisterAll(this);
    }

    public List<String> getDeathBanWorlds() {
        // Reads the list through the config manager and not through the cached configFile field.
        return getConfigManager().getConfig().getStringList("worlds");
    }

    /**
     * Acts only for death-banned players. If the target world is not the world of the death-ban
     * location, the player is sent back there.
     */
    public void handleWorldChange(@NotNull Player player, @NotNull World toWorld, @NotNull World fromWorld) {
        XPlayer xPlayer = getXPlayer(player.getUniqueId());
        if (!xPlayer.isDeathBanned()) return;
        if (!getDeathBanLocation().getWorld().getUID().equals(toWorld.getUID())) {
            // Next tick: a teleport made inside the teleport event is undone when the event's own
            // teleport goes through.
            Bukkit.getScheduler().runTask(this, () -> xPlayer.getPlayer().teleport(getDeathBanLocation()));
        }
    }

    /**
     * Case-insensitive lookup by name that scans every record. Unlike getXPlayer, it creates
     * nothing and returns null when no record matches.
     */
    public XPlayer doesXPlayerExist(String name) {
        for (XPlayer xPlayer : MapHandler.getxPlayerMap().values()) {
            if (xPlayer.getName().equalsIgnoreCase(name)) return xPlayer;
        }
        return null;
    }

    /**
     * Scans the records for a matching UUID. If none is found, it creates a record named after
     * Bukkit's offline player and stores it under that UUID, so it never returns null.
     */
    public XPlayer getXPlayer(UUID uuid) {
        for (XPlayer xPlayer : MapHandler.getxPlayerMap().values()) {
            if (xPlayer.getUuid().equals(uuid)) return xPlayer;
        }
        XPlayer xPlayer = new XPlayer(uuid, Bukkit.getOfflinePlayer(uuid).getName());
        MapHandler.getxPlayerMap().put(uuid, xPlayer);
        return xPlayer;
    }

    /**
     * Case-insensitive lookup by name. If no record matches, the UUID comes from
     * Bukkit.getOfflinePlayer(name), and the new record keeps the name exactly as it was passed
     * in.
     */
    public XPlayer getXPlayer(String name) {
        for (XPlayer xPlayer : MapHandler.getxPlayerMap().values()) {
            if (xPlayer.getName().equalsIgnoreCase(name)) return xPlayer;
        }
        UUID uuid = Bukkit.getOfflinePlayer(name).getUniqueId();
        XPlayer xPlayer = new XPlayer(uuid, name);
        MapHandler.getxPlayerMap().put(uuid, xPlayer);
        return xPlayer;
    }

    /**
     * Returns the FileConfiguration cached from configManager, so JavaPlugin callers and the
     * location getters all read the file that configManager loaded.
     */
    @NotNull
    @Override
    public FileConfiguration getConfig() {
        return getConfigFile();
    }

    /**
     * Both cached FileConfiguration fields are fetched again after each reload, so getConfig and
     * getMessageFile hand out what the managers return after the reload.
     */
    @Override
    public void reloadConfig() {
        this.configManager.reloadConfig();
        this.configFile = this.configManager.getConfig();

        this.messageManager.reloadConfig();
        this.messageFile = this.messageManager.getConfig();
    }

    public Location getDeathBanLocation() {
        // A new Location is built on each call, so a reloaded config takes effect at once. If the
        // world key is missing, requireNonNull throws a NullPointerException whose message names
        // the key.
        return new Location(Bukkit.getWorld(Objects.requireNonNull(getConfig().getString("death-ban-location.world"), "config.yml value at 'death-ban-location.world'")),
                getConfig().getDouble("death-ban-location.x"),
                getConfig().getDouble("death-ban-location.y"),
                getConfig().getDouble("death-ban-location.z"),
                (float) getConfig().getDouble("death-ban-location.yaw"),
                (float) getConfig().getDouble("death-ban-location.pitch"));
    }

    public Location getReviveLocation() {
        // Built the same way as the death-ban location, from the revive-location keys.
        return new Location(Bukkit.getWorld(Objects.requireNonNull(getConfig().getString("revive-location.world"), "config.yml value at 'revive-location.world'")),
                getConfig().getDouble("revive-location.x"),
                getConfig().getDouble("revive-location.y"),
                getConfig().getDouble("revive-location.z"),
                (float) getConfig().getDouble("revive-location.yaw"),
                (float) getConfig().getDouble("revive-location.pitch"));
    }

    public boolean areCornersSet() {
        // Both getters return null only when building the Location throws, for example when
        // cuboid.world is missing.
        return getCorner1() != null && getCorner2() != null;
    }

    public Location getCorner1() {
        try {
            return new Location(Bukkit.getWorld(Objects.requireNonNull(getConfig().getString("cuboid.world"), "config.yml value at 'cuboid.world'")),
                    getConfig().getDouble("cuboid.corner1.x"),
                    getConfig().getDouble("cuboid.corner1.y"),
                    getConfig().getDouble("cuboid.corner1.z"));
        } catch (Exception e) {
            return null;
        }
    }

    public Location getCorner2() {
        try {
            return new Location(Bukkit.getWorld(Objects.requireNonNull(getConfig().getString("cuboid.world"), "config.yml value at 'cuboid.world'")),
                    getConfig().getDouble("cuboid.corner2.x"),
                    getConfig().getDouble("cuboid.corner2.y"),
                    getConfig().getDouble("cuboid.corner2.z"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The location must be in the corner world, compared by UID, and each block coordinate must
     * lie within the corner range, bounds included. With the default corners, block (65, 60, 70)
     * is inside. Each getCorner call rebuilds its Location from the config.
     */
    public boolean isInRegion(Location loc) {
        if (getCorner1() == null || getCorner2() == null) return false;
        return (getCorner1().getWorld().getUID().equals(loc.getWorld().getUID()))
                && (isBetween(loc.getBlockX(), getCorner1().getBlockX(), getCorner2().getBlockX()))
                && (isBetween(loc.getBlockY(), getCorner1().getBlockY(), getCorner2().getBlockY()))
                && (isBetween(loc.getBlockZ(), getCorner1().getBlockZ(), getCorner2().getBlockZ()));
    }

    public static boolean isBetween(double input, double first, double second) {
        // Inclusive on both ends and independent of argument order: isBetween(5, 10, 0) and
        // isBetween(10, 10, 0) are both true.
        return input <= Math.max(first, second) && input >= Math.min(first, second);
    }

    public void deathBan(XPlayer xPlayer) {
        // Lives are decremented only while above zero, so this path never takes them below zero.
        // The ban below is applied even when no lives are left.
        if (xPlayer.getLives() > 0) {
            xPlayer.decrementLives(1);
        }

        xPlayer.setDeathBanned(true);

        // The end time is now plus the configured duration in milliseconds. With the default of
        // 15, it lies 900,000 ms after the current time. The cached configFile is read here.
        long endTimeMillis = System.currentTimeMillis() + Utils.convertTime(this.configFile.getLong("death-ban-duration"), TimeUnit.MINUTES, TimeUnit.MILLISECONDS);
        xPlayer.setDeathBanEndMillis(endTimeMillis);

        handleDeathBanned(xPlayer);
    }

    public void handleDeathBanned(XPlayer xPlayer) {
        // Runs the body 10 ticks later, and checks at that time whether the player is still
        // online. With teleporting enabled, a player already inside the cuboid is neither moved
        // nor sent the ban message. Otherwise, any player who is not an operator is kicked with
        // the coloured ban message.
        if (!xPlayer.isDeathBanned()) return;

        Bukkit.getScheduler().runTaskLater(this, () -> {
            if (xPlayer.isOnline()) {
                if (configFile.getBoolean("teleportOnDeathBan")) {
                    if (!isInRegion(xPlayer.getPlayer().getLocation())) {
                        xPlayer.getPlayer().teleport(getDeathBanLocation());
                        Messages.YOU_HAVE_BEEN_DEATH_BANNED.send(xPlayer, new Messages.Replacement("{0}", xPlayer.getTimeRemainingFormatted()));
                    }
                } else {

                    if (!xPlayer.isOnline()) return;
                    if (xPlayer.getPlayer().isOp()) return;

                    xPlayer.getPlayer().kickPlayer(new SString(Messages.YOU_HAVE_BEEN_DEATH_BANNED.get(xPlayer.getTimeRemainingFormatted()).asString()).colourise());

                }
            }
        }, 10L);
    }

    public boolean revive(XPlayer xPlayer) {
        // Returns false and changes nothing when the player is not banned. Otherwise it clears the
        // flag and sets the end time to -1.
        if (!xPlayer.isDeathBanned()) return false;
        xPlayer.setDeathBanned(false);
        xPlayer.setDeathBanEndMillis(-1L);
        Messages.YOU_HAVE_BEEN_REVIVED.send(xPlayer);
        // The teleport runs on the main thread because revive is also called from the asynchronous
        // timer. The player must still be online when the task runs.
        this.getServer().getScheduler().runTask(this, () -> {
            if (xPlayer.isOnline()) {
                xPlayer.getPlayer().teleport(getReviveLocation());
            }
        });
        return true;
    }

    /**
     * Linearly interpolates between two points in space with Z coord.
     *
     * @param amount the lerp amount (0-1)
     * @param x1     source point x
     * @param y1     source point y
     * @param z1     source point z
     * @param x2     target point x
     * @param y2     target point y
     * @param z2     target point z
     * @return the lerped point as {x, y, z}
     */
    public double[] lerp3D(double amount, double x1, double y1, double z1, double x2, double y2, double z2) {
        // Each axis is computed as start + amount × (end − start). For amount 0.5 between (0, 0,
        // 0) and (10, 20, 30), the result is {5, 10, 15}. The amount is not clamped, so values
        // outside 0 to 1 extrapolate past the points.
        double r1 = x1 + amount * (x2 - x1);
        double r2 = y1 + amount * (y2 - y1);
        double r3 = z1 + amount * (z2 - z1);
        return new double[]{r1, r2, r3};
    }

    public static AceDeathBans getInstance() {
        return instance;
    }

    public FullpageCore getFullpageCore() {
        return fullpageCore;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public FileConfiguration getConfigFile() {
        return configFile;
    }

    public ConfigManager getMessageManager() {
        return messageManager;
    }

    public FileConfiguration getMessageFile() {
        return messageFile;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }
}
