package me.fullpage.core.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

/**
 * A mutable string: format and replaceIgnoreCase change it and return it for chaining.
 */
public class SString
{
    private String string;

    public SString(String string) {
        this.string = string;
    }

    public String get() {
        return this.string;
    }

    /**
     * Fills {0}, {1} and so on with the arguments in order.
     */
    public SString format(String... args) {
        for (int i = 0; i < args.length; i++) {
            // Filled in order, so text put in by an earlier argument is replaced again: format on
            // "{0}" with "{1}", "x" gives "x". A null argument becomes "null".
            this.string = this.string.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return this;
    }

    /**
     * Replaces every literal occurrence of target, ignoring case.
     */
    public SString replaceIgnoreCase(String target, Object replacement) {
        // Pattern.quote makes target literal, and quoteReplacement keeps $ and \ in the
        // replacement literal.
        this.string = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE).matcher(this.string)
                .replaceAll(Matcher.quoteReplacement(String.valueOf(replacement)));
        return this;
    }

    public String colourise() {
        // & before a colour or format code becomes a chat code; other & characters are kept.
        return ChatColor.translateAlternateColorCodes('&', this.string);
    }
}
