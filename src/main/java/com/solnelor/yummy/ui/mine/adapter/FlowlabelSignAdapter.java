/*
 * Builds hashtag-style tag views for a flow layout from a list of strings, with the look chosen by
 * a display type given to the constructor. Selection callbacks recolour the text between the main
 * colour and grey. Once a flow layout is attached, the adapter can query the focus and text of an
 * item's input field by position. An item equal to TAG_EDIT is built with its text view hidden.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnelor.yummy.R;
import com.solnelor.yummy.widget.CustomTagAdapter;
import com.solnelor.yummy.widget.CustomTagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.List;

public class FlowlabelSignAdapter extends CustomTagAdapter<String> {

    /*默认为输入状态*/
    public static final String TAG_EDIT = "FlowTagAdapter.TAG.Edit.input";
    /*类型为主页展示类型*/
    public static final String TAG_FLOW_TYPE = "FlowTagAdapter.TAG.Flow.type";

    //展示类型为单选类型
    public static final int TAG_TYPE_NONE = 1;
    //展示类型为多选类型
    public static final int TAG_TYPE_ADD = 2;
    //展示类型为带背景类型
    public static final int TAG_TYPE_NOBG = 3;



    private Context mContext;
    /**
     * The constructor always replaces this TAG_TYPE_ADD default with its argument, so the default
     * never reaches getView.
     */
    private int type = TAG_TYPE_ADD;
    private int textSize;


    /**
     * Input length limit, 99 by default, stored by setMaxLabelInputLength after clamping.
     */
    private int maxSignLengths = 99;

    /**
     * Null until attachToFlowLayout is called; until then the focus and input queries return false
     * and null.
     */
    private CustomTagFlowLayout mFlowLayout;

    /**
     * 选择最大数量
     */
    private int mSelectedMax = -1;


    public FlowlabelSignAdapter(Context context, List<String> datas,int type) {
        super(datas);
        mContext = context;
        this.type = type;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
    }

    public void attachToFlowLayout(CustomTagFlowLayout flowLayout) {
        this.mFlowLayout = flowLayout;
    }


    @Override
    public View getView(FlowLayout parent, int position, String t) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        TextView tvLabelContent;

        // A new view is inflated on each call and not attached to the parent, so no state carries
        // over between items.
        View convertView = mInflater.inflate(R.layout.item_flow_label_layout, parent, false);
        tvLabelContent = convertView.findViewById(R.id.tv_item_flow_label_content);
        tvLabelContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        // A TAG_EDIT item keeps only a hidden text view, with no text or background set.
        if (TextUtils.equals(t, TAG_EDIT)) {
            tvLabelContent.setVisibility(View.GONE);
        } else {
            tvLabelContent.setVisibility(View.VISIBLE);
            // Any type other than the three constants leaves the text view visible with no text
            // set.
            switch (type) {
                case TAG_TYPE_NONE:
                    tvLabelContent.setText(t);
                    tvLabelContent.setBackground(ContextCompat.getDrawable(mContext,R.drawable.grey_f5_big_corner_shape));
                    break;
                case TAG_TYPE_ADD:
                    tvLabelContent.setBackground(ContextCompat.getDrawable(mContext,R.drawable.grey_f5_big_corner_shape));
                    // The empty check comes first so charAt(0) never runs on an empty or null
                    // string. Text that already starts with '#' is shown as is; otherwise "# " is
                    // prefixed, so "food" becomes "# food" and "#food" stays "#food".
                    if (TextUtils.isEmpty(t)){
                        tvLabelContent.setText(t);
                    }else if (t.charAt(0)=='#'){
                        tvLabelContent.setText(t);
                    }else {
                        tvLabelContent.setText("# " + t);
                    }

                    break;
                case TAG_TYPE_NOBG:
                    tvLabelContent.setText(t);
                    tvLabelContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    break;
            }

        }

        return convertView;
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置输入框最大输入字数
     *
     * @param maxLabelInputLength
     */
    public void setMaxLabelInputLength(int maxLabelInputLength) {
        // Zero or negative limits become 1 (for example, 0 gives 1) before notifyDataChanged
        // rebuilds the views.
        if (maxLabelInputLength <= 0) {
            maxLabelInputLength = 1;
        }
        this.maxSignLengths = maxLabelInputLength;
        notifyDataChanged();
    }

    /**
     * 判断条目是否处于获取焦点状态
     *
     * @param position 条目的位置
     */
    public boolean isItemViewHasFocus(int position) {
        // Looks for the input field id inside the item view. The answer is false if the layout,
        // the view at that position or the field is missing.
        if (mFlowLayout != null) {
            TagView itemView = mFlowLayout.getItemView(position);
            if (itemView != null) {
                EditText addTagBtn = itemView.findViewById(R.id.et_item_flow_tag_add_btn);
                if (addTagBtn != null) {
                    return addTagBtn.hasFocus();
                }
            }
        }
        return false;
    }

    /**
     * 最后一个条目是否处于获取焦点状态
     */
    public boolean isLastItemViewHasFocus() {
        return isItemViewHasFocus(getCount() - 1);
    }

    /**
     * 获取条目输入框输入的内容
     *
     * @param position 条目的位置
     */
    public Editable getItemViewInputContent(int position) {
        // Returns the live Editable of that field, or null on any of the same misses as the focus
        // check.
        if (mFlowLayout != null) {
            TagView itemView = mFlowLayout.getItemView(position);
            if (itemView != null) {
                EditText addTagBtn = itemView.findViewById(R.id.et_item_flow_tag_add_btn);
                if (addTagBtn != null) {
                    return addTagBtn.getText();
                }
            }
        }
        return null;
    }

    /**
     * 获取最后一个条目中输入框输入的内容
     */
    public Editable getLastItemViewInputContent() {
        return getItemViewInputContent(getCount() - 1);
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        setViewSelectStatus(view, true);


    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        setViewSelectStatus(view, false);
    }

    /**
     * The background stays the same in both states; only the text colour changes, to the main
     * colour when selected and grey_97 when not. Views without the content id are left alone.
     */
    private void setViewSelectStatus(View view, boolean isSelected) {
        TextView tvLabelContent = view.findViewById(R.id.tv_item_flow_label_content);

        if (tvLabelContent != null) {
            if (isSelected) {
                tvLabelContent.setBackgroundResource(R.drawable.grey_f5_big_corner_shape);
                tvLabelContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            } else {
                tvLabelContent.setBackgroundResource(R.drawable.grey_f5_big_corner_shape);
                tvLabelContent.setTextColor(ContextCompat.getColor(mContext, R.color.grey_97));
            }
        }

    }
}
