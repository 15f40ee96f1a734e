/*
 * Stand-in for the PictureSelector library (not served here): only the members this app calls,
 * written from its callers. forResult hands the choice to the system image picker; the picked
 * images are copied into the cache folder and returned as LocalMedia.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Settings of the last forResult, read back when its result arrives. */
    static Context context;
    static boolean enableCrop;
    static boolean compress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * The images of a picker result (data, or clip data when several were picked), each copied
     * into the cache folder; the cut path (crop on) and compress path (compress on) point at the
     * copy. Empty when nothing could be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        for (Uri uri : uris) {
            String name = uri.getLastPathSegment();
            String suffix = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            File copy = new File(dir, System.currentTimeMillis() + "_" + result.size() + suffix);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException | NullPointerException e) {
                continue;
            }
            LocalMedia media = new LocalMedia(uri.toString(), copy.length());
            media.setAndroidQToPath(copy.getAbsolutePath());
            if (enableCrop) {
                media.setCutPath(copy.getAbsolutePath());
            }
            if (compress) {
                media.setCompressPath(copy.getAbsolutePath());
            }
            result.add(media);
        }
        return result;
    }
}
