/*
 * A full-screen popup that shows the VIP offer text and closes when its close button is tapped.
 * The caller may pass a listener to learn when it closes.
 */
package com.solnelor.yummy.ui.vip.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnelor.yummy.R;

/**
 * Offers the VIP membership: the offer and a close button (no purchase is made here).
 */
public class BuyVipPopupWindow extends PopupWindow {

    /**
     * Kept so showPopupWindow can anchor to this activity's window.
     */
    private final Activity activity;

    /**
     * @param onDismissListener told when the offer closes; may be null
     */
    public BuyVipPopupWindow(Activity activity, OnDismissListener onDismissListener) {
        // The layout is inflated with no parent, so its size comes from the MATCH_PARENT values
        // here. Passing true makes the popup focusable, so it takes key input such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_buy_offer, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View content = getContentView();
        ((TextView) content.findViewById(R.id.tv_pop_buy_offer_title)).setText(R.string.buy_vip_title);
        ((TextView) content.findViewById(R.id.tv_pop_buy_offer_content)).setText(R.string.buy_vip_content);
        // The close button only dismisses the popup. Dismissal then reaches the listener set
        // below.
        content.findViewById(R.id.tv_pop_buy_offer_close).setOnClickListener(v -> dismiss());
        // A null listener means nothing is called on dismiss.
        setOnDismissListener(onDismissListener);
    }

    public void showPopupWindow() {
        // The popup is centred over the activity's decor view. The activity's window must already
        // be attached.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
