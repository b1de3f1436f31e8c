/*
 * Turns a count of seconds into a compact string such as "1w 2d 3h", using 365-day years and 7-day
 * weeks.
 */
package me.fullpage.core.utilities;

public class TimeFormatter
{
    private final long seconds;

    public TimeFormatter(long seconds) {
        this.seconds = seconds;
    }

    private long getSeconds() {
        // Negative input is clamped to zero, so a past end time prints as "0s".
        return Math.max(seconds, 0L);
    }

    public String getFormattedTime() {
        StringBuilder builder = new StringBuilder();

        // Each unit takes what remains after the larger units are removed, and units that come to
        // zero are left out. For example, 90061 s gives "1d 1h 1m 1s".
        if (getSeconds() >= 31536000) builder.append(getSeconds()/31536000).append("y ");
        if (getSeconds() % 31536000 >= 604800) builder.append(getSeconds() % 31536000/604800).append("w ");
        if (getSeconds() % 31536000 % 604800 >= 86400) builder.append(getSeconds() % 31536000 % 604800/86400).append("d ");
        if (getSeconds() % 31536000 % 604800 % 86400 >= 3600) builder.append(getSeconds() % 31536000 % 604800 % 86400/3600).append("h ");
        if (getSeconds() % 31536000 % 604800 % 86400 % 3600 >= 60) builder.append(getSeconds() % 31536000 % 604800 % 86400 % 3600/60).append("m ");
        if (getSeconds() % 31536000 % 604800 % 86400 % 3600 % 60 > 0) builder.append(getSeconds() % 31536000 % 604800 % 86400 % 3600 % 60).append("s ");

        if (builder.toString().isEmpty()) return "0s";
        // Drops the trailing space left after the last unit.
        return builder.substring(0, builder.length() - 1);
    }
}
