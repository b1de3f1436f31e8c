/*
 * Handles the /deathban admin command and its aliases: run dispatches on the first argument to a
 * sub-command branch, each of which checks its own permission and argument count, resolves a
 * target through the plugin's player lookup, then changes lives, ban state or config and replies
 * to the sender. Lives changes go through XPlayer objects, while locations and the cuboid are
 * written into the plugin's config and saved. tabComplete offers the entries of subCommands for
 * the first argument and leaves later arguments to the base command. The constructor builds its
 * usage text from subCommands, which being static is initialised before any instance exists.
 */
package me.fullpage.acedeathbans.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.data.MapHandler;
import me.fullpage.acedeathbans.data.Messages;
import me.fullpage.acedeathbans.data.Permissions;
import me.fullpage.acedeathbans.listeners.EditorListener;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.FullpageCommand;
import me.fullpage.core.utilities.SString;
import me.fullpage.core.utilities.Utils;
import me.fullpage.core.wrappers.Pair;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class DeathBanCommand extends FullpageCommand {

    /**
     * Cast once when the instance is built; a ClassCastException results if getPlugin() returns
     * any other plugin type.
     */
    private final AceDeathBans plugin = (AceDeathBans) getPlugin();

    public DeathBanCommand() {
        // The base permission guards the whole command, and each branch in run checks its own
        // permission on top, except lives for oneself.
        super("deathban", Permissions.DEATH_BAN_COMMAND.getPermission());
        setAliases(Arrays.asList(
                "deathbans",
                "acedeathban",
                "acedeathbans"
        ));
        // Built from subCommands, giving "/deathban [lives, revive, reset, set, add, ban,
        // setlocation, reload]"; setcuboid is handled by run but is not in the array, so it
        // appears neither here nor in tab completion.
        setUsage("/deathban [" + String.join(", ", subCommands) +
                "]");
        setDescription("Base command for Death Ban.");
        // run reads args[0] with no length check of its own and relies on this minimum.
        setMinimumArgs(1);
    }

    /**
     * Order here sets the order of the usage list and of suggestions; run matches the exact,
     * case-sensitive strings, so renaming an entry means renaming its case label too.
     */
    public static final String[] subCommands = new String[]{
            "lives", "revive", "reset", "set", "add", "ban", "setlocation", "reload"
    };

    @Override
    public void run(final CommandSender sender, final String commandLabel, final String[] args) {
        // Matching is case-sensitive: "reset" matches but "Reset" falls to default and prints
        // usage. Locals declared in one case (target, xPlayer, amount) are in scope for the whole
        // switch and are reused by later cases, so moving one into a block means redeclaring it
        // wherever it is used.
        switch (args[0]) {
            case "reset":
                if (!sender.hasPermission(Permissions.RESET.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (args.length == 1) {
                    sendMessage("&cPlease try /deathban reset [player/all]");
                    return;
                }
                // "all" is matched ignoring case and ends the branch; it covers only players held
                // in MapHandler's map, each set to default-lives as read from config.
                if (args[1].equalsIgnoreCase("all")) {
                    for (final XPlayer entity : MapHandler.getxPlayerMap().values()) {
                        entity.setLives(AceDeathBans.getInstance().getConfigFile().getInt("default-lives"));
                        entity.sendMessage("&aYour deathban lives have been reset to " + AceDeathBans.getInstance().getConfigFile().getInt("default-lives") + ".");
                    }
                    sendMessage("&aYou have successfully reset everyone's deathban lives.");
                    return;
                }
                // doesXPlayerExist yields null for an unknown name, which is checked before
                // anything changes.
                XPlayer target = this.plugin.doesXPlayerExist(args[1]);
                if (target == null) {
                    sendMessage("&cCannot find that player.");
                    return;
                }
                target.setLives(AceDeathBans.getInstance().getConfigFile().getInt("default-lives"));
                target.sendMessage("&aYour deathban lives have been reset to " + AceDeathBans.getInstance().getConfigFile().getInt("default-lives") + ".");
                sendMessage("&aYou have successfully reset " + target.getName() + "'s deathban lives.");
                break;
            case "revive":
                if (!sender.hasPermission(Permissions.REVIVE.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (args.length == 1) {
                    sendMessage("&cPlease try /deathban revive [player]");
                    return;
                }
                target = this.plugin.doesXPlayerExist(args[1]);
                if (target == null) {
                    sendMessage("&cCannot find that player.");
                    return;
                }
                // Reviving is refused unless the target is currently death-banned, so
                // plugin.revive is only reached for banned players.
                if (!target.isDeathBanned()) {
                    sendMessage("&cThe target is not death-banned.");
                    return;
                }
                this.plugin.revive(target);
                sendMessage(new SString("&aSuccessfully revived {0}.").format(target.getName()).get());
                break;
            case "set":
                if (!sender.hasPermission(Permissions.SET.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (args.length < 3) {
                    sendMessage("&cPlease try /deathban set [player] [amount]");
                    return;
                }
                XPlayer xPlayer = this.plugin.doesXPlayerExist(args[1]);
                if (xPlayer == null) {
                    sendMessage("&cCannot find that player.");
                    return;
                }
                int amount;
                try {
                    // parseInt accepts signed whole numbers only: "5" and "-2" pass, while "5.0"
                    // or "five" get the reply below; the parsed value goes to setLives unchanged.
                    amount = Integer.parseInt(args[2]);
                } catch (final NumberFormatException e) {
                    sendMessage("&cPlease enter a valid amount");
                    return;
                }
                xPlayer.setLives(amount);
                // The sender's confirmation comes first, then the target is told through the
                // SET_LIVES template filled with the amount.
                sendMessage(String.format("&aYou have successfully set &2%s's&a lives to &2%sx&a.", xPlayer.getName(), amount));
                Messages.SET_LIVES.send(xPlayer, String.valueOf(amount));
                break;
            case "add":
                if (!sender.hasPermission(Permissions.ADD.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (args.length < 3) {
                    sendMessage("&cPlease try /deathban add [player] [amount]");
                    return;
                }
                xPlayer = this.plugin.doesXPlayerExist(args[1]);
                if (xPlayer == null) {
                    sendMessage("&cCannot find that player.");
                    return;
                }
                try {
                    amount = Integer.parseInt(args[2]);
                } catch (final NumberFormatException e) {
                    sendMessage("&cPlease enter a valid amount");
                    return;
                }
                // Goes through incrementLives rather than setLives, so the result depends on the
                // player's current count.
                xPlayer.incrementLives(amount);
                sendMessage(String.format("&aYou have successfully given &2%s&a %sx lives.", xPlayer.getName(), amount));
                Messages.RECEIVED_LIVES.send(xPlayer, String.valueOf(amount));
                break;
            case "ban":
                if (!sender.hasPermission(Permissions.BAN.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (args.length < 2) {
                    sendMessage("&cPlease try /deathban ban [player]");
                    return;
                }
                xPlayer = this.plugin.doesXPlayerExist(args[1]);
                if (xPlayer == null) {
                    sendMessage("&cCannot find that player.");
                    return;
                }
                // There is no isDeathBanned check here, unlike revive, so the ban is applied
                // whatever the player's current state.
                this.plugin.deathBan(xPlayer);
                sendMessage("&aYou have successfully death banned " + xPlayer.getName() + ".");
                break;
            case "reload":
                if (!sender.hasPermission(Permissions.RELOAD.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                }
                // The reload runs on the main thread, which reads the config, and the reply is sent
                // from that task; the elapsed time covers only reloadConfig().
                Bukkit.getScheduler().runTask(this.plugin, () -> {
                    final long now = System.currentTimeMillis();
                    this.plugin.reloadConfig();
                    this.sendMessage("&aSuccessfully reloaded all configuration files in " + (System.currentTimeMillis() - now) + "ms.");
                });
                break;
            case "setlocation":
                if (!sender.hasPermission(Permissions.SET_LOCATION.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (isConsole()) {
                    this.sendOnlyPlayersMessage();
                    return;
                } else if (args.length == 1 || (!args[1].equalsIgnoreCase("deathlocation") && !args[1].equalsIgnoreCase("revivelocation"))) {
                    sendMessage("&cPlease try /deathban setlocation [deathlocation/revivelocation]");
                    return;
                }
                if (args[1].equalsIgnoreCase("deathlocation")) {
                    // A death location needs the cuboid corners to be set and the player to stand
                    // inside that region; the setcuboid branch below writes those corners.
                    if (!plugin.areCornersSet()) {
                        sendMessage("You must set your cuboid with a golden axe before doing this! (then /cuboid setcuboid)");
                        return;
                    }
                    Location location = player.getLocation();
                    if (!plugin.isInRegion(location)) {
                        sendMessage("&cYou must be within your cuboid you have set!");
                        return;
                    }
                    World world = location.getWorld();
                    if (world == null) {
                        sendMessage("&cYou must be in a valid world.");
                        return;
                    }
                    // Six keys under death-ban-location are written and only persisted by the
                    // saveConfig call after them.
                    this.plugin.getConfigFile().set("death-ban-location.world", world.getName());
                    this.plugin.getConfigFile().set("death-ban-location.x", location.getX());
                    this.plugin.getConfigFile().set("death-ban-location.y", location.getY());
                    this.plugin.getConfigFile().set("death-ban-location.z", location.getZ());
                    this.plugin.getConfigFile().set("death-ban-location.yaw", location.getYaw());
                    this.plugin.getConfigFile().set("death-ban-location.pitch", location.getPitch());
                    this.plugin.saveConfig();
                    // Both location kinds reply with the same template, sent to the command
                    // sender.
                    Messages.SUCCESSFULLY_SET_LOCATION.send(sender);
                } else {
                    // The revive location has no cuboid check and may be anywhere the player
                    // stands in a valid world.
                    Location location = player.getLocation();
                    World world = location.getWorld();
                    if (world == null) {
                        sendMessage("&cYou must be in a valid world.");
                        return;
                    }
                    this.plugin.getConfigFile().set("revive-location.world", world.getName());
                    this.plugin.getConfigFile().set("revive-location.x", location.getX());
                    this.plugin.getConfigFile().set("revive-location.y", location.getY());
                    this.plugin.getConfigFile().set("revive-location.z", location.getZ());
                    this.plugin.getConfigFile().set("revive-location.yaw", location.getYaw());
                    this.plugin.getConfigFile().set("revive-location.pitch", location.getPitch());
                    this.plugin.saveConfig();
                    Messages.SUCCESSFULLY_SET_LOCATION.send(sender);
                }
                break;
            case "lives":
                // Own lives need no permission: a player with no second argument gets them at
                // once. A console with no second argument goes on to the LIVES_OTHER check and, if
                // allowed, the usage hint.
                if (args.length == 1 && !isConsole()) {
                    Messages.SELF_LIVES.send(player, String.valueOf(this.plugin.getXPlayer(player.getUniqueId()).getLives()));
                    return;
                } else if (!sender.hasPermission(Permissions.LIVES_OTHER.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (args.length == 1) {
                    sendMessage("&cPlease try /deathban lives [player]");
                    return;
                }
                xPlayer = this.plugin.doesXPlayerExist(args[1]);
                if (xPlayer == null) {
                    sendMessage("&cCannot find that player.");
                    return;
                }
                Messages.OTHER_LIVES.send(sender, xPlayer.getName(), String.valueOf(xPlayer.getLives()));
                break;
            case "setcuboid":
                if (!sender.hasPermission(Permissions.SET_CUBOID.getPermission())) {
                    this.sendNoPermissionMessage();
                    return;
                } else if (isConsole()) {
                    this.sendOnlyPlayersMessage();
                    return;
                }
                // Both corners come from the selections EditorListener keeps per player UUID; if
                // either is missing, the golden axe hint is sent and nothing is written.
                Pair<Location, Location> positions = EditorListener.getPositions(player.getUniqueId());
                if (positions.getLeft() == null || positions.getRight() == null) {
                    player.sendMessage(new SString("&cPlease make sure you have selected both regions with {MATERIAL}").replaceIgnoreCase("{MATERIAL}", "a Golden Axe").colourise());
                    return;
                }
                // The world name is taken from the first corner only, and corners are stored as
                // block coordinates, so fractional positions are dropped.
                final String worldName = positions.getLeft().getWorld().getName();
                plugin.getConfig().set("cuboid.world", worldName);
                plugin.getConfig().set("cuboid.corner1.x", positions.getLeft().getBlockX());
                plugin.getConfig().set("cuboid.corner1.y", positions.getLeft().getBlockY());
                plugin.getConfig().set("cuboid.corner1.z", positions.getLeft().getBlockZ());
                plugin.getConfig().set("cuboid.corner2.x", positions.getRight().getBlockX());
                plugin.getConfig().set("cuboid.corner2.y", positions.getRight().getBlockY());
                plugin.getConfig().set("cuboid.corner2.z", positions.getRight().getBlockZ());

                final Location corner1 = plugin.getCorner1();
                final Location corner2 = plugin.getCorner2();

                // Death-ban location defaults to the centre of the cuboid
                final double[] doubles = plugin.lerp3D(0.5, corner1.getX(), corner1.getY(), corner1.getZ(), corner2.getX(), corner2.getY(), corner2.getZ());
                // Results are written in x, y, z order from the returned array, with yaw and pitch
                // set to 0, replacing any death location set earlier through setlocation.
                plugin.getConfigFile().set("death-ban-location.world", worldName);
                plugin.getConfigFile().set("death-ban-location.x", doubles[0]);
                plugin.getConfigFile().set("death-ban-location.y", doubles[1]);
                plugin.getConfigFile().set("death-ban-location.z", doubles[2]);
                plugin.getConfigFile().set("death-ban-location.yaw", 0);
                plugin.getConfigFile().set("death-ban-location.pitch", 0);

                // Order matters: reloadConfig rereads the saved file, so calling it before
                // saveConfig would discard the values just set.
                plugin.saveConfig();
                plugin.reloadConfig();

                // Sent through player directly, after the colour codes are applied by SString.
                player.sendMessage(new SString("&aSuccessfully set the cuboid!").colourise());
                break;
            default:
                sendUsageMessage();
        }
    }

    @NotNull
    @Override
    public List<String> tabComplete(@NotNull final CommandSender sender, @NotNull final String alias, @NotNull final String[] args) throws IllegalArgumentException {
        if (args.length == 1) {
            final List<String> tabComplete = new ArrayList<>();
            final String arg = args[0].toLowerCase();
            for (final String subCommand : subCommands) {
                // An entry is offered on a prefix match or on a similarity score above 0.5, so a
                // mistyped name can still be suggested; "re" yields at least reset, revive and
                // reload, and "" yields all eight entries.
                if (subCommand.startsWith(arg) || Utils.similarity(arg, subCommand) > 0.5) {
                    tabComplete.add(subCommand);
                }
            }
            if (arg.isEmpty() || tabComplete.isEmpty()) {
                for (String subCommand : subCommands) {
                    if (arg.equalsIgnoreCase(subCommand)) {
                        tabComplete.add(subCommand);
                    }
                }
            }
            return tabComplete;
        }
        // Later arguments, such as player names, are left to the base command's completion.
        return super.tabComplete(sender, alias, args);
    }
}
