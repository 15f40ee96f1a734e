/*
 * Stand-in for the NIM UIKit's string helper (not served here): only the member this app calls.
 */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
