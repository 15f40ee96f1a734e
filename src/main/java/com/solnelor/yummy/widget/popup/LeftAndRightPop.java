/*
 * Full-screen focusable popup from pop_left_and_right; setContent, setCancelText and setEnsureText
 * replace the layout's texts, and showPopupWindow centres it over the activity's decor view. Each
 * button dismisses first and then calls its listener method, so the listener finds the popup
 * already closed. Without a listener the buttons only close it.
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

/**
 * A question with two buttons: cancel on the left, ensure on the right. Either button closes the
 * popup and tells the listener. Its texts default to asking whether to save the changes.
 */
public class LeftAndRightPop extends PopupWindow {

    private final Activity activity;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvEnsure;
    /**
     * Read at click time, so it can be set or replaced after the popup is shown.
     */
    private OnLeftAndRighttListener listener;

    public LeftAndRightPop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_left_and_right, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View content = getContentView();
        tvContent = content.findViewById(R.id.tv_pop_left_right_content);
        tvCancel = content.findViewById(R.id.tv_pop_left_right_cancel);
        tvEnsure = content.findViewById(R.id.tv_pop_left_right_ensure);
        tvCancel.setOnClickListener(v -> {
            // No dismiss listener is set, so closing the popup any other way calls neither
            // listener method.
            dismiss();
            if (listener != null) {
                listener.onPopCancel();
            }
        });
        tvEnsure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDoEnsureStep();
            }
        });
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setEnsureText(CharSequence text) {
        tvEnsure.setText(text);
    }

    public void setCancelText(CharSequence text) {
        tvCancel.setText(text);
    }

    public void setOnLeftAndRighttListener(OnLeftAndRighttListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface OnLeftAndRighttListener {
        void onPopCancel();

        void onDoEnsureStep();
    }
}
