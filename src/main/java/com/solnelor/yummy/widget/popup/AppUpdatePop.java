/*
 * Full-screen focusable popup from pop_app_update. setAppUpdateBean has to run before the button
 * is tapped, because the click reads the bean's download URL and version name, starts the download
 * as yummy_<version>.apk and then closes. showPopupWindow adds TAG to the shared static list and
 * the dismiss listener removes it, which lets other code see that the popup is showing.
 */
package com.solnelor.yummy.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.AppUpdateBean;
import com.solnelor.yummy.service.ApkDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers a newer release; its button downloads and installs it.
 */
public class AppUpdatePop extends PopupWindow {

    /**
     * Holds a tag while an update popup shows, so no second one opens.
     */
    public static final List<String> PopShowingTagList = new ArrayList<>();
    private static final String TAG = AppUpdatePop.class.getSimpleName();

    private final Activity activity;
    private final TextView tvVersion;
    private AppUpdateBean appUpdateBean;

    public AppUpdatePop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_app_update, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View content = getContentView();
        tvVersion = content.findViewById(R.id.tv_pop_app_update_version);
        content.findViewById(R.id.tv_pop_app_update_btn).setOnClickListener(v -> {
            ApkDownloadUtils.getInstance().download(activity, appUpdateBean.getDownloadUrl(),
                    "yummy_" + appUpdateBean.getVersionName() + ".apk");
            dismiss();
        });
        // Runs however the popup closes, by the button or otherwise, so the list does not keep a
        // stale TAG.
        setOnDismissListener(() -> PopShowingTagList.remove(TAG));
    }

    public void setAppUpdateBean(AppUpdateBean appUpdateBean) {
        this.appUpdateBean = appUpdateBean;
        // The version name shown with a leading V.
        tvVersion.setText("V" + appUpdateBean.getVersionName());
    }

    public void showPopupWindow() {
        // Added before showing; if shown twice the list holds TAG twice, and each dismiss removes
        // one.
        PopShowingTagList.add(TAG);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
