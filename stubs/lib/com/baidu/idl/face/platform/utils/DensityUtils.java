/*
 * Stand-in for the face platform SDK's density helper (not served here): only the members this app
 * calls, written from its callers.
 */
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
