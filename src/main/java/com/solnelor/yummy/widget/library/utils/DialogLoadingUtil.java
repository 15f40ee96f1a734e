/*
 * The single dialog lives in a static field; each show first closes any dialog still held, then
 * builds a new one from dialog_loading with the message and cancel flag. The public variants
 * default the message to the loading string and cancelable to true.
 */
package com.solnelor.yummy.widget.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solnelor.yummy.R;

/**
 * One loading dialog at a time; closeLoadingDialog removes it.
 */
public class DialogLoadingUtil {

    private static Dialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, context.getString(R.string.loading), true);
    }

    public static void showLoadingDialog(Context context, String message) {
        showLoadingDialog(context, message, true);
    }

    public static void showLoadingDialog(Context context, boolean cancelable) {
        showLoadingDialog(context, context.getString(R.string.loading), cancelable);
    }

    private static void showLoadingDialog(Context context, String message, boolean cancelable) {
        closeLoadingDialog();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.dialog_loading);
        ((TextView) loadingDialog.findViewById(R.id.tv_dialog_loading_msg)).setText(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, for example cancelled by the user,
            // so the next show starts fresh.
            loadingDialog = null;
        }
    }
}
