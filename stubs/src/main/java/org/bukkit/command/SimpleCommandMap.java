// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.command;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleCommandMap {

    protected final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

    /**
     * Registers the command under "prefix:name", and under its name and aliases where these are
     * free. Returns false when the name itself was taken.
     */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        this.knownCommands.put(fallbackPrefix.toLowerCase().trim() + ":" + name, command);
        for (String alias : command.getAliases()) {
            this.knownCommands.putIfAbsent(alias.toLowerCase(), command);
        }
        return this.knownCommands.putIfAbsent(name, command) == null;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command target = this.knownCommands.get(args[0].toLowerCase());
        if (target == null) return false;
        // An exception from the command escapes as it is; Bukkit wraps it in a CommandException.
        target.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    /**
     * Completes the arguments of a known command; a trailing space starts an empty argument.
     */
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        Command target = space < 0 ? null : this.knownCommands.get(cmdLine.substring(0, space).toLowerCase());
        if (target == null) return null;
        return target.tabComplete(sender, cmdLine.substring(0, space), cmdLine.substring(space + 1).split(" ", -1));
    }
}
