/*
 * Defines the plugin's chat texts, each keyed in the message file by its constant name, with a
 * built-in default that uses & colour codes and {0}-style slots. Reading a message looks up that
 * key in the message file; a missing key is written back with its default and the file saved, so
 * the file fills itself on first use. The send overloads take the raw text, fill its slots either
 * by literal replacement or by format arguments, colourise it and deliver it to a command sender
 * or an XPlayer.
 */
package me.fullpage.acedeathbans.data;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.utilities.SString;
import me.fullpage.core.wrappers.FObject;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public enum Messages {

    USED_LIFE("&cYou have lost a life for dying in &4{0}&c."),
    YOU_HAVE_BEEN_DEATH_BANNED("&cYou have been death banned, you must wait {0}!"),
    YOU_HAVE_BEEN_REVIVED("&aYou have been revived!"),
    SELF_LIVES("&aYou currently have &2{0}x &alives."),
    OTHER_LIVES("&2{0} &acurrently has &2{1}x &alives."),
    CANNOT_WHILST_DEATH_BANNED("&cYou cannot &4{0} &cwhilst death banned."),
    RECEIVED_LIVES("&aYou have been given &2{0}x&a lives."),
    SET_LIVES("&aYour lives have been set to &2{0}x&a."),
    SUCCESSFULLY_SET_LOCATION("&aYou have successfully updated the location!");


    private final Object def;

    Messages(String def) {
        this.def = def;
    }

    /**
     * Touching every constant once writes any missing keys to the message file, so the file holds
     * all defaults after this runs.
     */
    public static void init() {
        for (Messages value : values()) {
            value.get();
        }
    }

    public Object getDefault() {
        return def;
    }

    /**
     * Returns the configured value unformatted; when the key is absent the default is stored, the
     * file saved and the default returned, so a second call reads from the file.
     */
    public FObject get() {
        FileConfiguration config = AceDeathBans.getInstance().getMessageFile();
        if (config.isSet(name())) {
            return new FObject(config.get(name()));
        }
        config.set(name(), getDefault());
        AceDeathBans.getInstance().getMessageManager().saveConfig();
        return new FObject(getDefault());
    }

    /**
     * Same lookup and seeding as get(), but the value is turned into a string and its slots filled
     * from formatArgs through SString.format before wrapping; for example
     * YOU_HAVE_BEEN_DEATH_BANNED with one argument fills {0}.
     */
    public FObject get(String... formatArgs) {
        FileConfiguration config = AceDeathBans.getInstance().getMessageFile();
        if (config.isSet(name())) {
            return new FObject(new SString(String.valueOf(config.get(name()))).format(formatArgs).get());
        }
        config.set(name(), getDefault());
        AceDeathBans.getInstance().getMessageManager().saveConfig();
        return new FObject(new SString(String.valueOf(getDefault())).format(formatArgs).get());
    }

    public void send(CommandSender sender) {
        SString sString = new SString(get().asString());
        sender.sendMessage(sString.colourise());
    }

    public void send(XPlayer sender) {
        SString sString = new SString(get().asString());
        sender.sendMessage(sString.colourise());
    }

    /**
     * Each Replacement swaps its value text for its replacement, ignoring case, in the given
     * order, so a later pair sees the output of an earlier one; callers pass "{0}" as the value to
     * fill a slot.
     */
    public void send(CommandSender sender, Replacement... replacements) {
        SString sString = new SString(get().asString());
        for (Replacement replacement : replacements) {
            sString.replaceIgnoreCase(replacement.getValue(), replacement.getReplacement());
        }
        sender.sendMessage(sString.colourise());
    }

    public void send(XPlayer sender, Replacement... replacements) {
        SString sString = new SString(get().asString());
        for (Replacement replacement : replacements) {
            sString.replaceIgnoreCase(replacement.getValue(), replacement.getReplacement());
        }
        sender.sendMessage(sString.colourise());
    }

    /**
     * Fills slots positionally through SString.format rather than by a literal search for the slot
     * text.
     */
    public void send(CommandSender sender, String... formatArgs) {
        SString sString = new SString(get().asString());
        sString.format(formatArgs);
        sender.sendMessage(sString.colourise());
    }

    public void send(XPlayer sender, String... formatArgs) {
        SString sString = new SString(get().asString());
        sString.format(formatArgs);
        sender.sendMessage(sString.colourise());
    }





    /**
     * Pairs the literal text to find with the text that replaces it, for the Replacement send
     * overloads.
     */
    public static class Replacement {

        private final String value;
        private final String replacement;

        public Replacement(String value, String replacement) {
            this.value = value;
            this.replacement = replacement;
        }

        public String getValue() {
            return value;
        }

        public String getReplacement() {
            return replacement;
        }

    }

}
