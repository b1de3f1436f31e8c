// Stand-in for a 1.12.2 CraftBukkit server, not the real one: plugins, worlds and players live in
// memory, and what players do comes in as console lines. FullpageCore reads the server version
// from this class's package.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

    private final File root;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this.commandMap);
    private final JavaPluginLoader pluginLoader = new JavaPluginLoader(this);
    private final Map<String, World> worlds = new ConcurrentHashMap<>();
    private final Map<UUID, CraftPlayer> players = new ConcurrentHashMap<>();
    private final Set<UUID> operators = ConcurrentHashMap.newKeySet();
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final List<String> output = new CopyOnWriteArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[to CONSOLE] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /**
     * Plugins keep their data in root/plugins/NAME; the world "world" is always there.
     */
    public CraftServer(File root, String... worldNames) {
        this.root = root;
        this.worlds.put("world", new CraftWorld("world"));
        for (String name : worldNames) {
            this.worlds.putIfAbsent(name, new CraftWorld(name));
        }
        Bukkit.setServer(this);
    }

    @Override
    public String getVersion() {
        // A fixed string; a real server builds this from its own build and reports the game
        // version in the same "(MC: ...)" tail.
        return "1.12.2-stand-in (MC: 1.12.2)";
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public World getWorld(String name) {
        return this.worlds.get(name);
    }

    @Override
    public CraftPlayer getPlayer(UUID id) {
        CraftPlayer player = this.players.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    public CraftPlayer getPlayerExact(String name) {
        for (CraftPlayer player : this.players.values()) {
            if (player.isOnline() && player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        CraftPlayer player = this.players.get(id);
        return player != null ? player : new CraftPlayer(this, id, null, null);
    }

    /**
     * A player never seen has the offline-mode UUID of the name.
     */
    @Override
    public CraftPlayer getOfflinePlayer(String name) {
        for (CraftPlayer player : this.players.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        // Nothing is looked up, unlike a real server in online mode, which asks the account
        // profile service for the name's UUID.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return new CraftPlayer(this, uuid, name, new Location(getWorld("world"), 0.5, 64, 0.5));
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        // A fresh snapshot list; on a real server the collection is a live, unmodifiable view of
        // the online players.
        return this.players.values().stream().filter(CraftPlayer::isOnline).collect(Collectors.toList());
    }

    boolean isOperator(UUID id) {
        return this.operators.contains(id);
    }

    public CommandSender getConsoleSender() {
        return this.console;
    }

    public SimpleCommandMap getCommandMap() {
        return this.commandMap;
    }

    /**
     * Every line printed so far: messages with whom they went to, kicks, moves and cancels.
     */
    public List<String> getOutput() {
        return Collections.unmodifiableList(this.output);
    }

    void print(String line) {
        System.out.println(line);
        this.output.add(line);
    }

    /**
     * Loads the jar in a class loader of its own and enables the plugin its plugin.yml names.
     */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        return loadPlugin(String.valueOf(description.get("name")), loader.loadClass(String.valueOf(description.get("main"))));
    }

    public JavaPlugin loadPlugin(String name, Class<?> main) throws Exception {
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(this.pluginLoader, this, name, new File(this.root, "plugins" + File.separator + name));
        this.plugins.add(plugin);
        enablePlugin(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        this.scheduler.sync(() -> this.pluginLoader.enablePlugin(plugin));
    }

    public void disablePlugin(Plugin plugin) {
        this.scheduler.sync(() -> this.pluginLoader.disablePlugin(plugin));
    }

    /**
     * Disables the plugins, the last loaded first.
     */
    public void shutdown() {
        // Only plugins are disabled: online players stay online and get no PlayerQuitEvent,
        // whereas stopping a real server disconnects them.
        for (int i = this.plugins.size() - 1; i >= 0; i--) {
            disablePlugin(this.plugins.get(i));
        }
    }

    <T extends Event> T call(T event) {
        this.pluginManager.callEvent(event);
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            // A real server prints nothing when an event is cancelled; this line only feeds the
            // console and getOutput.
            print("(" + event.getEventName() + " cancelled)");
        }
        return event;
    }

    /**
     * Runs one console line on the main thread: a player's action, or else a console command.
     */
    public void execute(String line) {
        this.scheduler.sync(() -> {
            try {
                run(line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                print("Cannot do '" + line + "': " + e);
            }
        });
    }

    private void run(String line) {
        String[] args = line.split(" ");
        switch (args[0]) {
            case "join":
                join(args[1]);
                break;
            case "quit":
                quit(player(args[1]));
                break;
            case "op":
                this.operators.add(getOfflinePlayer(args[1]).getUniqueId());
                print("Made " + args[1] + " a server operator");
                break;
            case "as":
                chat(player(args[1]), line.split(" ", 3)[2]);
                break;
            case "kill":
                call(new PlayerDeathEvent(player(args[1])));
                print(args[1] + " died");
                break;
            case "tp":
                player(args[1]).teleport(new Location(getWorld(args[2]), number(args[3]), number(args[4]), number(args[5])));
                break;
            case "walk":
                CraftPlayer walker = player(args[1]);
                PlayerMoveEvent move = call(new PlayerMoveEvent(walker, walker.location, new Location(walker.location.getWorld(), number(args[2]), number(args[3]), number(args[4]))));
                if (!move.isCancelled()) walker.location = move.getTo();
                print(walker.getName() + " is at " + walker.location);
                break;
            case "give":
                player(args[1]).inventory.setItemInHand(new ItemStack(Material.valueOf(args[2].toUpperCase())));
                break;
            case "click":
                click(player(args[1]), args[2].equalsIgnoreCase("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
                        (int) number(args[3]), (int) number(args[4]), (int) number(args[5]));
                break;
            case "drop":
                CraftPlayer dropper = player(args[1]);
                // No item entity is made; on a real server the dropped item lands in the world and
                // its event names it.
                if (!call(new PlayerDropItemEvent(dropper)).isCancelled()) dropper.inventory.setItemInHand(null);
                break;
            case "pickup":
                CraftPlayer picker = player(args[1]);
                if (!call(new PlayerPickupItemEvent(picker)).isCancelled()) {
                    // The named material replaces whatever the hand held; a real pickup adds the
                    // item to the inventory and removes it from the ground.
                    picker.inventory.setItemInHand(new ItemStack(Material.valueOf(args[2].toUpperCase())));
                }
                break;
            default:
                if (!this.commandMap.dispatch(this.console, line)) print("Unknown command. Type \"help\" for help.");
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    /**
     * A refused login is printed with its kick message and the player stays out.
     */
    private void join(String name) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is online already");
        CraftPlayer last = getOfflinePlayer(name);
        CraftPlayer player = new CraftPlayer(this, last.getUniqueId(), name, last.location);
        this.players.put(player.getUniqueId(), player);
        PlayerLoginEvent login = call(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[login refused " + name + "] " + login.getKickMessage());
            return;
        }
        player.online = true;
        call(new PlayerJoinEvent(player));
        print(name + " joined the game at " + player.location);
    }

    void quit(CraftPlayer player) {
        call(new PlayerQuitEvent(player));
        player.online = false;
        print(player.getName() + " left the game");
    }

    private void chat(CraftPlayer player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, text));
            if (!event.isCancelled() && !this.commandMap.dispatch(player, event.getMessage().substring(1))) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            }
        } else if (!call(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
            print("<" + player.getName() + "> " + text);
        }
    }

    private void click(CraftPlayer player, Action action, int x, int y, int z) {
        PlayerInteractEvent event = call(new PlayerInteractEvent(player, action, player.getItemInHand(), player.location.getWorld().getBlockAt(x, y, z)));
        if (!event.isCancelled() && action == Action.RIGHT_CLICK_BLOCK && player.inventory.equipFromHand()) {
            print(player.getName() + " put on " + event.getItem().getType());
        }
    }
}
