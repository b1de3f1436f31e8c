// Stand-in for a 1.12.2 CraftBukkit server, not the real one: a player whose messages are printed.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A new one is made at each login; an offline player is one that is not online.
 */
public class CraftPlayer implements Player {

    private final CraftServer server;
    private final UUID uuid;
    private final String name;
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    volatile Location location;
    volatile boolean online;

    public CraftPlayer(CraftServer server, UUID uuid, String name, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public UUID getUniqueId() {
        return this.uuid;
    }

    @Override
    public boolean isOnline() {
        return this.online;
    }

    @Override
    public boolean isOp() {
        return this.server.isOperator(this.uuid);
    }

    /**
     * What a permissions plugin would grant; ops hold every permission anyway.
     */
    public void grant(String permission) {
        this.permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String name) {
        // Here an op holds every permission, whereas on a server an op is denied permissions
        // declared with default false.
        return isOp() || this.permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        this.server.print("[to " + this.name + "] " + message);
    }

    @Override
    public Location getLocation() {
        return this.location;
    }

    /**
     * Fires PlayerTeleportEvent and moves to its destination unless a listener cancelled it.
     */
    @Override
    public boolean teleport(Location location) {
        // CraftBukkit refuses to teleport a dead player or one carrying passengers, while this
        // stub moves any player whose event is not cancelled.
        PlayerTeleportEvent event = this.server.call(new PlayerTeleportEvent(this, this.location, location));
        if (event.isCancelled()) return false;
        this.location = event.getTo();
        this.server.print(this.name + " is at " + this.location);
        return true;
    }

    @Override
    public void kickPlayer(String message) {
        this.server.print("[kicked " + this.name + "] " + message);
        this.server.quit(this);
    }

    @Override
    public ItemStack getItemInHand() {
        return this.inventory.getItemInHand();
    }

    @Override
    public CraftInventoryPlayer getInventory() {
        return this.inventory;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                CraftPlayer.this.server.print("[" + position.name().toLowerCase() + " to " + CraftPlayer.this.name + "] " + BaseComponent.toLegacyText(components));
            }
        };
    }
}
