/*
 * Holds one player's death-ban state: a ban flag, an absolute end time in epoch milliseconds, and
 * a life count seeded from the "default-lives" config entry when the object is built. The Bukkit
 * Player is looked up lazily by UUID and kept in cachedPlayer, which isOnline and both sendMessage
 * overloads go through. Remaining ban time is measured against the current clock on each call and
 * rendered through TimeFormatter.
 */
package me.fullpage.acedeathbans.objects;

import java.util.UUID;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.core.utilities.SString;
import me.fullpage.core.utilities.TimeFormatter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class XPlayer
{
    private final UUID uuid;
    private final String name;

    private boolean deathBanned;
    private long deathBanEndMillis;
    /**
     * Read while the object is constructed, so AceDeathBans' instance and its config file must
     * already be loaded before any XPlayer is created.
     */
    private int lives = AceDeathBans.getInstance().getConfigFile().getInt("default-lives");
    private Player cachedPlayer = null;

    public XPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        this.deathBanned = false;
        // -1 means no ban end time has been set.
        this.deathBanEndMillis = -1L;
    }

    public boolean isOnline() {
        if (getPlayer() == null) {
            return false;
        }
        return getPlayer().isOnline();
    }


    public void incrementLives(int amount) {
        this.lives += amount;
    }

    public void decrementLives(int amount) {
        this.lives -= amount;
    }

    public Player getPlayer() {
        // Only a null cache triggers a lookup. Once a Player is cached it is returned even after
        // that player logs off, which is why the callers also check isOnline on it.
        if (this.cachedPlayer == null) {
            cachedPlayer = Bukkit.getPlayer(uuid);
        }
        return this.cachedPlayer;
    }

    public void sendMessage(String message) {
        if (getPlayer() == null) return;
        if (!getPlayer().isOnline()) return;
        getPlayer().sendMessage(new SString(message).colourise());
    }

    public void sendMessage(String... message) {
        if (getPlayer() == null) return;
        if (!getPlayer().isOnline()) return;
        for (String line : message) {
            getPlayer().sendMessage(new SString(line).colourise());
        }
    }

    public long getTimeRemainingMillis() {
        // Goes negative once the end time has passed, and is a large negative number while the -1
        // default is set; TimeFormatter clamps negatives to "0s".
        return deathBanEndMillis - System.currentTimeMillis();
    }

    public String getTimeRemainingFormatted() {
        // Integer division drops the sub-second part: 90500 ms becomes 90 s, formatted as "1m
        // 30s".
        return new TimeFormatter(getTimeRemainingMillis()/1000L).getFormattedTime();
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isDeathBanned() {
        return deathBanned;
    }

    public long getDeathBanEndMillis() {
        return deathBanEndMillis;
    }

    public int getLives() {
        return lives;
    }

    public Player getCachedPlayer() {
        return cachedPlayer;
    }

    public void setDeathBanned(boolean deathBanned) {
        this.deathBanned = deathBanned;
    }

    public void setDeathBanEndMillis(long deathBanEndMillis) {
        this.deathBanEndMillis = deathBanEndMillis;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public void setCachedPlayer(Player cachedPlayer) {
        this.cachedPlayer = cachedPlayer;
    }
}
