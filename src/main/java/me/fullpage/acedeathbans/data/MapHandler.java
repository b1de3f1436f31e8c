/*
 * Holds the one static UUID-to-XPlayer map that PlayerData fills on load, writes out on save and
 * hands to its base class.
 */
package me.fullpage.acedeathbans.data;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.fullpage.acedeathbans.objects.XPlayer;

public class MapHandler {

    private static final Object LOCK = new Object[0];

    private static final ConcurrentHashMap<UUID, XPlayer> xPlayerMap = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<UUID, XPlayer> getxPlayerMap() {
        synchronized (LOCK) {
            return xPlayerMap;
        }
    }

}
