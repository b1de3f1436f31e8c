package me.fullpage.core;

import me.fullpage.core.utilities.SString;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Base for commands registered through FullpageCore: checks the permission and the argument count
 * before run, and keeps the sender so the send methods answer it.
 */
public abstract class FullpageCommand extends Command
{
    private final String permission;
    /**
     * Starts at 0, so any argument count passes until setMinimumArgs is called.
     */
    private int minimumArgs;
    private CommandSender sender;
    /**
     * The sender as a Player; null when the console runs the command.
     */
    protected Player player;

    public FullpageCommand(String name, String permission) {
        super(name);
        this.permission = permission;
    }

    public abstract void run(CommandSender sender, String commandLabel, String[] args);

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // The sender is kept so the send methods answer whoever ran this call; each run overwrites
        // it, so it holds only the latest sender.
        this.sender = sender;
        this.player = sender instanceof Player ? (Player) sender : null;
        if (!sender.hasPermission(this.permission)) {
            sendNoPermissionMessage();
        } else if (args.length < this.minimumArgs) {
            sendUsageMessage();
        } else {
            run(sender, commandLabel, args);
        }
        // Returns true whatever happened, including a refused permission or too few arguments.
        return true;
    }

    public void setMinimumArgs(int minimumArgs) {
        this.minimumArgs = minimumArgs;
    }

    public Plugin getPlugin() {
        return FullpageCore.getCore().getPlugin();
    }

    public boolean isConsole() {
        return this.player == null;
    }

    public void sendMessage(String message) {
        // The message's & codes are turned into chat colours before sending.
        this.sender.sendMessage(new SString(message).colourise());
    }

    public void sendNoPermissionMessage() {
        sendMessage("&cYou do not have permission to do this.");
    }

    public void sendOnlyPlayersMessage() {
        sendMessage("&cOnly players can do this.");
    }

    public void sendUsageMessage() {
        sendMessage("&cUsage: " + getUsage());
    }
}
