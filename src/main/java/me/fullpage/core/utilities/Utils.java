/*
 * Static helpers: a time-unit conversion and a string similarity score.
 */
package me.fullpage.core.utilities;

import java.util.concurrent.TimeUnit;

public class Utils
{
    /**
     * TimeUnit.convert truncates when going to a coarser unit, so 90 seconds to minutes gives 1.
     */
    public static long convertTime(long value, TimeUnit from, TimeUnit to) {
        return to.convert(value, from);
    }

    /**
     * 1 minus the Levenshtein distance over the longer length: 1.0 for equal strings, 0.0 for
     * nothing in common.
     */
    public static double similarity(String a, String b) {
        int longer = Math.max(a.length(), b.length());
        if (longer == 0) return 1.0;
        // Only two rows of the edit-distance table are kept. After each swap, previous holds the
        // row for the first i characters of a.
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) previous[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // For "kitten" and "sitting" the distance is 3 and the longer length is 7, giving 1 - 3/7
        // ≈ 0.571.
        return 1.0 - (double) previous[b.length()] / longer;
    }
}
