package com.solnelor.yummy.constant;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Constellation of a birthday, and a larger touch area for small views.
 */
public class ZodiacUtil {

    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month from which its second constellation runs. */
    private static final int[] SECOND_FROM = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The constellation of a birthday "yyyy-M-d"; "" when it cannot be read.
     */
    public static String date2Constellation(String birthday) {
        String[] parts = birthday == null ? new String[0] : birthday.split("-");
        if (parts.length != 3) {
            return "";
        }
        try {
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            if (month < 1 || month > 12) {
                return "";
            }
            return CONSTELLATIONS[day < SECOND_FROM[month - 1] ? month - 1 : month];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Lets the view take touches up to px beyond each of its edges (through its parent) while it
     * is visible.
     */
    public static void setTouchDelegate(final View view, final int px) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.inset(-px, -px);
                parent.setTouchDelegate(new TouchDelegate(bounds, view) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        return view.getVisibility() == View.VISIBLE && super.onTouchEvent(event);
                    }
                });
            }
        });
    }
}
