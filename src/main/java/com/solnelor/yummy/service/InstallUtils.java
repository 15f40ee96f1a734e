/*
 * Static helpers for the app's self-update. isNewVersion compares an offered release's version
 * code with the installed app's. installApk hands a downloaded APK file to the system installer as
 * a content URI.
 */
package com.solnelor.yummy.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.solnelor.yummy.base.app.MyApplication;
import com.solnelor.yummy.model.AppUpdateBean;

import java.io.File;

public class InstallUtils {

    /**
     * True when the offered release has a higher version code than the running app.
     */
    public static boolean isNewVersion(AppUpdateBean bean) {
        // A missing offer never counts as an update.
        if (bean == null) {
            return false;
        }
        Context context = MyApplication.getContext();
        try {
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Only a strictly higher code counts: an offer of 12 against an installed 11 is true,
            // and 12 against 12 is false.
            return bean.getVersionCode() > current;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info can't be read, it reports no update.
            return false;
        }
    }

    /**
     * Hands the downloaded APK to the system installer through the app's FileProvider.
     */
    public static void installApk(Context context, File apk) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider". FileProvider throws if the file lies outside that provider's configured
        // paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK lets a non-Activity
        // context start the installer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
