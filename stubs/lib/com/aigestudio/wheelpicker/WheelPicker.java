/*
 * Stand-in for the AigeStudio WheelPicker library (not served here): only the members this app
 * calls, written from its callers. A plain wheel: the items listed, the selected one centred and
 * highlighted; a vertical drag moves the selection by whole rows.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** Rows shown at once; the middle one is the selection. */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selectedPosition;
    private float downY;
    private int downPosition;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        invalidate();
    }

    public List getData() {
        return data;
    }

    /**
     * The animated flag is ignored and the selection jumps at once, where the library scrolls
     * smoothly when it is true.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int centre = getHeight() / 2;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int position = selectedPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.parseColor("#FF5C6AFA") : Color.parseColor("#FF9A9AA8"));
            float baseline = centre + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) (event.getY() - downY);
                int position = Math.max(0, Math.min(downPosition - offset / itemHeight(), data.size() - 1));
                if (listener != null) {
                    listener.onWheelScrolled(offset);
                }
                if (position != selectedPosition) {
                    selectedPosition = position;
                    invalidate();
                }
                return true;
            }
            // Lifting the finger stops the wheel where it is, with no fling; the library lets a
            // fast drag run on and settle before it reports the selection.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (selectedPosition != downPosition) {
                        listener.onWheelSelected(selectedPosition);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
