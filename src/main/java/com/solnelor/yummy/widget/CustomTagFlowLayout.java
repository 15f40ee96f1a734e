/*
 * Lays out one TagView per adapter item and builds them all again whenever the adapter is set or
 * reports a change. setAdapter makes this layout the adapter's listener, so a later
 * notifyDataChanged reaches onChanged, which runs the same rebuild. Each tag's view goes inside a
 * fresh TagView, and a tap toggles that TagView's checked state before the adapter hook runs. The
 * checked state lives only in the TagViews, so a rebuild starts with new containers and earlier
 * toggles are not carried over.
 */
package com.solnelor.yummy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

/**
 * Flow layout of an adapter's tags, each wrapped in a TagView; when the adapter is clickable a tap
 * selects or unselects the tag and tells the adapter.
 */
public class CustomTagFlowLayout extends FlowLayout implements CustomTagAdapter.OnDataChangedListener {

    private CustomTagAdapter mTagAdapter;

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CustomTagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering before the first build means later notifyDataChanged calls on this adapter
        // reach onChanged.
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Clearing first keeps each child's index equal to its adapter position, which getItemView
        // depends on.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            tagViewContainer.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            // The inner view draws the container's state, so selectors in the tag's view follow
            // the toggles.
            tagView.setDuplicateParentStateEnabled(true);
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            addView(tagViewContainer);
            // Without this listener taps do nothing and neither adapter hook fires.
            if (mTagAdapter.isClickAble()) {
                final int position = i;
                tagViewContainer.setOnClickListener(v -> doSelect(tagViewContainer, position));
            }
        }
    }

    private void doSelect(TagView tagViewContainer, int position) {
        // Toggling first lets isChecked report the new state.
        tagViewContainer.toggle();
        // Child 0 is the tag's view that changeAdapter added.
        View tagView = tagViewContainer.getChildAt(0);
        if (tagViewContainer.isChecked()) {
            mTagAdapter.onSelected(position, tagView);
        } else {
            mTagAdapter.unSelected(position, tagView);
        }
    }

    /**
     * The TagView around the tag at this position, or null when there is none.
     */
    public TagView getItemView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return (TagView) getChildAt(position);
    }
}
