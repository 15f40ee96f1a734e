/*
 * Stand-in for the BGAPhotoPicker library's helpers (not served here): only the members this app
 * calls, written from its callers.
 */
package cn.bingoogolapple.photopicker.util;

import android.content.res.Resources;

public class BGAPhotoPickerUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
