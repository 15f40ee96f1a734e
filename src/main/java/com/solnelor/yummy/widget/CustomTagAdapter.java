package com.solnelor.yummy.widget;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a CustomTagFlowLayout: one view per item, told when a tag is selected or unselected.
 */
public abstract class CustomTagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private boolean isClickAble = true;

    public CustomTagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /**
     * The layout showing these tags builds their views again.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Whether a tap selects and unselects the tags; set before handing the adapter to the layout.
     */
    public void setClickAble(boolean clickAble) {
        isClickAble = clickAble;
    }

    boolean isClickAble() {
        return isClickAble;
    }
}
