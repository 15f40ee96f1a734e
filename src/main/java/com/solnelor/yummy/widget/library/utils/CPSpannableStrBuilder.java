/*
 * Appends each piece to one SpannableStringBuilder and spans exactly the characters just added;
 * null text is skipped. Every method returns this for chaining, and build returns that same
 * builder.
 */
package com.solnelor.yummy.widget.library.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Chained text builder: plain, coloured or resized pieces.
 */
public class CPSpannableStrBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public CPSpannableStrBuilder appendText(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public CPSpannableStrBuilder appendText(String text, int color) {
        return appendSpan(text, new ForegroundColorSpan(color));
    }

    /**
     * size is relative to the view's text size, so 0.5f is half as large.
     */
    public CPSpannableStrBuilder appendText(String text, float size) {
        return appendSpan(text, new RelativeSizeSpan(size));
    }

    private CPSpannableStrBuilder appendSpan(String text, Object span) {
        if (text != null) {
            // The length before appending is the span start: with "ab" present, appending "cde"
            // spans 2 to 5, and EXCLUSIVE_EXCLUSIVE keeps later text out of it.
            int start = builder.length();
            builder.append(text);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
