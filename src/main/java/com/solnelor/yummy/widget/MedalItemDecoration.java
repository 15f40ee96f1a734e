/*
 * Works with a RecyclerView whose adapter is a MedalPagerPinAdapter, reading the selected position
 * from it on every offset and draw pass, so nothing about the selection is stored here.
 * getItemOffsets enlarges the bottom inset by triangle height plus bubble height, and onDrawOver
 * fills exactly that room below the selected item, so both go through triangleHeight and
 * bubbleHeight. With any other adapter selectedPosition is -1, so nothing is drawn, and room is
 * reserved only when decorationAlwaysExisted is set. The setters change drawables and colour,
 * which show on the next layout or draw.
 */
package com.solnelor.yummy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.MedalBean;
import com.solnelor.yummy.ui.medal.adapter.MedalPagerPinAdapter;

/**
 * Spacing around each medal of a grid; under the selected medal it draws a triangle and, below
 * that, a bubble with the medal's name. The room for the mark is kept under every medal when the
 * decoration always exists, otherwise only under the selected one.
 */
public class MedalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels added on all four sides of every item.
     */
    private final int space;
    private final int bubblePadding;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable triangleDrawable;
    private Drawable textBackground;
    /**
     * When true the reserved room no longer depends on which item is selected.
     */
    private boolean decorationAlwaysExisted;

    /**
     * @param space spacing in pixels on each side of a medal
     */
    public MedalItemDecoration(Context context, int space) {
        this.space = space;
        bubblePadding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_12));
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        triangleDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_triangle_black);
        textBackground = ContextCompat.getDrawable(context, R.drawable.black02_corner_shape);
    }

    public void setDecorationAlwaysExisted(boolean decorationAlwaysExisted) {
        this.decorationAlwaysExisted = decorationAlwaysExisted;
    }

    public void setTriangleDrawable(Drawable triangleDrawable) {
        this.triangleDrawable = triangleDrawable;
    }

    public void setTextBackground(Drawable textBackground) {
        this.textBackground = textBackground;
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    private int triangleHeight() {
        // No triangle drawable counts as zero height, in both the reserved room and the drawing.
        return triangleDrawable == null ? 0 : triangleDrawable.getIntrinsicHeight();
    }

    private int bubbleHeight() {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // One text line (ascent is negative) plus padding above and below; for example ascent -11,
        // descent 3 and padding 4 give 14 + 8 = 22.
        return metrics.descent - metrics.ascent + 2 * bubblePadding;
    }

    private static int selectedPosition(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof MedalPagerPinAdapter ? ((MedalPagerPinAdapter) adapter).getSelectedPosition() : -1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
        if (decorationAlwaysExisted || parent.getChildAdapterPosition(view) == selectedPosition(parent)) {
            // For example a 12 pixel triangle and a 22 pixel bubble give a bottom inset of space +
            // 34.
            outRect.bottom += triangleHeight() + bubbleHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int selected = selectedPosition(parent);
        // Null when the selected item is not laid out, for example scrolled away, and then nothing
        // is drawn.
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(selected);
        if (selected < 0 || holder == null) {
            return;
        }
        View child = holder.itemView;
        int centerX = (child.getLeft() + child.getRight()) / 2;
        // getBottom excludes the decoration insets, so the mark is drawn into the room
        // getItemOffsets reserved below the item.
        int top = child.getBottom();
        if (triangleDrawable != null) {
            int half = triangleDrawable.getIntrinsicWidth() / 2;
            triangleDrawable.setBounds(centerX - half, top, centerX + half, top + triangleHeight());
            triangleDrawable.draw(c);
        }
        // Reaching here needs selected >= 0, which selectedPosition returns only for a
        // MedalPagerPinAdapter, so the cast matches.
        MedalBean medal = ((MedalPagerPinAdapter) parent.getAdapter()).getItem(selected);
        String name = medal == null ? null : medal.getName();
        // With no name only the triangle is drawn.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int width = (int) textPaint.measureText(name) + 2 * bubblePadding;
        // Keeps the bubble inside the parent: with parent width 300 and bubble width 80, centreX
        // 280 gives 240 clamped to 220, and centreX 20 gives -20 clamped to 0; a bubble wider than
        // the parent starts at 0.
        int left = Math.max(0, Math.min(centerX - width / 2, parent.getWidth() - width));
        int bubbleTop = top + triangleHeight();
        if (textBackground != null) {
            textBackground.setBounds(left, bubbleTop, left + width, bubbleTop + bubbleHeight());
            textBackground.draw(c);
        }
        // Subtracting the negative ascent puts the text top one padding below the bubble top:
        // bubbleTop 100, padding 4 and ascent -11 give baseline 115.
        c.drawText(name, left + bubblePadding, bubbleTop + bubblePadding - textPaint.getFontMetricsInt().ascent, textPaint);
    }
}
