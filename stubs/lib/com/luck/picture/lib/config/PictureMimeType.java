/*
 * Stand-in for the PictureSelector library's media types (not served here): those this app uses.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
