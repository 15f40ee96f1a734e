/*
 * init registers this object on the decor view's tree observer, after which every global layout
 * recomputes the height. The listener is called only when the height differs from the last one,
 * which starts at 0. init and setHeightListener return this so they chain; a change computed
 * before a listener is set is stored but never delivered.
 */
package com.solnelor.yummy.widget.library.base.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the soft keyboard's height: the part of the window that its visible frame leaves out at
 * the bottom, reported whenever it changes.
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private HeightListener listener;
    private int lastHeight;

    public HeightProvider(Activity activity) {
        this.activity = activity;
    }

    public HeightProvider init() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        View decorView = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        // Root height minus the visible frame's bottom, for example 2400 - 1500 = 900; never below
        // 0.
        int height = Math.max(0, decorView.getRootView().getHeight() - frame.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onHeightChanged(height);
            }
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
