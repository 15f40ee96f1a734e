/*
 * Parsing that does not throw: bad input gives the default.
 */
package com.solnelor.yummy.widget.library.utils;

public class NumberUtils {

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Trimmed first, so " 42 " gives 42, while "4.2", "" or an overflowing "99999999999"
            // give defaultValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true" or "false" in any case; anything else gives the default.
     */
    public static boolean parseBoolean(String s, boolean defaultValue) {
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s)) {
            return false;
        }
        return defaultValue;
    }
}
