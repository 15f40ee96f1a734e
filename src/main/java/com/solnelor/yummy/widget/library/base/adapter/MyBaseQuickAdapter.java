/*
 * Adds nothing to BaseQuickAdapter; its constructor hands the item layout and the data list
 * straight to it.
 */
package com.solnelor.yummy.widget.library.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The app's base for its list adapters.
 */
public abstract class MyBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public MyBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
