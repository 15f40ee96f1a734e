/*
 * Keeps the selection as an index from 0 to maxValue - minValue, whose value is minValue plus the
 * index. setSelectedValue, setSelectedIndex and drags all go through setSelectedIndex, which
 * clamps, redraws and reports. onDraw puts the selected mark at the centre and every other mark
 * gap pixels per index step away, so the scale slides under a fixed centre bar. A report made
 * while the width is still zero only sets a flag, and onLayout posts the report later.
 */
package com.solnelor.yummy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnelor.yummy.R;

/**
 * A horizontal ruler of whole values from rulerMinValue to rulerMaxValue; the mark under the
 * centre line is the selection. A drag moves it; each new value is reported to the listener. A
 * selection made before the ruler is laid out is reported once it is.
 */
public class RulerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private final int minValue;
    private final int maxValue;
    private int selectedIndex;
    private boolean reportWhenLaidOut;
    /**
     * Touch-down position and index; each move is measured from these, so a drag does not add up
     * rounding per event.
     */
    private float downX;
    private int downIndex;
    private OnValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        // Defaults of 0 and 100 apply when the attributes are absent.
        minValue = array.getInt(R.styleable.RulerView_rulerMinValue, 0);
        maxValue = array.getInt(R.styleable.RulerView_rulerMaxValue, 100);
        array.recycle();
        float density = getResources().getDisplayMetrics().density;
        // 10dp between neighbouring marks; onTouchEvent also uses it to turn drag distance into
        // index steps.
        gap = 10 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the labels follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(density);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        // With min 30 and max 200, index 250 becomes 170 and -5 becomes 0.
        selectedIndex = Math.max(0, Math.min(index, maxValue - minValue));
        invalidate();
        // Called directly it reports even an unchanged index; onTouchEvent avoids that with its
        // own check.
        report();
    }

    public void setSelectedValue(int value) {
        setSelectedIndex(value - minValue);
    }

    private void report() {
        if (getWidth() == 0) {
            reportWhenLaidOut = true;
        } else if (listener != null) {
            listener.onChange(this, minValue + selectedIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (reportWhenLaidOut && getWidth() > 0) {
            reportWhenLaidOut = false;
            // Posted so the listener runs after this layout pass instead of inside onLayout.
            post(this::report);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        paint.setColor(Color.parseColor("#FF9A9AA8"));
        for (int index = 0; index <= maxValue - minValue; index++) {
            // With centre 540, gap 30 and selectedIndex 20, index 22 is drawn at x = 600.
            float x = centre + (index - selectedIndex) * gap;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            int value = minValue + index;
            // Values divisible by 10 get a long mark at half height and a label; others a short
            // mark at 30%.
            boolean major = value % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.5f : 0.3f), paint);
            if (major) {
                canvas.drawText(String.valueOf(value), x, height * 0.85f, paint);
            }
        }
        paint.setColor(Color.parseColor("#FF5C6AFA"));
        // The bar is four stroke widths wide and drawn last, so it covers the marks under it.
        canvas.drawRect(centre - 2 * paint.getStrokeWidth(), 0, centre + 2 * paint.getStrokeWidth(), height * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downIndex = selectedIndex;
                // Returning true on down claims the gesture, so the move events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the index, as the scale follows the finger: with gap 30
                // and downIndex 50, a move of +95 pixels rounds to 3 steps and gives 47.
                int index = Math.max(0, Math.min(downIndex - Math.round((event.getX() - downX) / gap), maxValue - minValue));
                if (index != selectedIndex) {
                    setSelectedIndex(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnValueChangeListener {
        void onChange(RulerView ratingScaleView, int currentValue);
    }
}
