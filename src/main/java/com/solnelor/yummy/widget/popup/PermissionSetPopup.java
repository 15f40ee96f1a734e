/*
 * A full-screen popup that shows a message chosen by the caller and offers two taps. Cancel only
 * dismisses it. The action button starts the system's application-details settings screen for this
 * package, then dismisses. The activity passed to the constructor supplies the package name, and
 * its decor view is the anchor that showPopupWindow centres the popup on.
 */
package com.solnelor.yummy.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnelor.yummy.R;

/**
 * Says which permission is missing; its button opens the app's page in the system settings.
 */
public class PermissionSetPopup extends PopupWindow {

    private final Activity activity;
    private final TextView tvContent;

    public PermissionSetPopup(Activity activity) {
        // The last argument makes the popup focusable, so it receives touches and the back key
        // while it is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_permission_set, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View content = getContentView();
        tvContent = content.findViewById(R.id.tv_pop_permission_set_content);
        content.findViewById(R.id.tv_pop_permission_set_cancel).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.tv_pop_permission_set_btn).setOnClickListener(v -> {
            // The "package" scheme with the activity's own package name points the details screen
            // at this app, not at any other.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
            dismiss();
        });
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void showPopupWindow() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
