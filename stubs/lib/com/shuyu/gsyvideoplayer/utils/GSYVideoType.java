/*
 * Stand-in for the GSYVideoPlayer library's display settings (not served here): only the members
 * this app calls, written from its callers.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /**
     * The video keeps its own proportions.
     */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    /**
     * How every player scales its video from now on.
     */
    public static void setShowType(int type) {
        sShowType = type;
    }
}
