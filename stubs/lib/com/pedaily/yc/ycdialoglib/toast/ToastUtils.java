/*
 * Stand-in for the YCDialog library's toast helper (not served here): only the member this app
 * calls. A plain short toast.
 */
package com.pedaily.yc.ycdialoglib.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
