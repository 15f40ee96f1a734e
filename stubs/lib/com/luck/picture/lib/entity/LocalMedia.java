/*
 * Stand-in for the PictureSelector library's picked item (not served here): the members this app
 * reads.
 */
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {

    private final String path;
    private final long size;
    private String cutPath;
    private String compressPath;
    private String androidQToPath;

    public LocalMedia(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isCut() {
        return !TextUtils.isEmpty(cutPath);
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return !TextUtils.isEmpty(compressPath);
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Always false: the picked image is kept as it came. */
    public boolean isOriginal() {
        return false;
    }

    /**
     * Always null in this stub, since isOriginal never holds; the library gives a path when the
     * original option was chosen.
     */
    public String getOriginalPath() {
        return null;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }
}
