/*
 * Builds the tag views for a flow layout from a list of strings, styling each one by a display
 * type fixed at construction. An item equal to TAG_EDIT becomes a length-limited input field
 * instead of a label. Selection callbacks from the base adapter restyle the label view. Once
 * attachToFlowLayout has been called, the adapter can also read the focus state and typed text of
 * an item's input field through the layout's item views. getView reads the text size and input
 * limit from fields each time it builds a view.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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

public class FlowTagAdapter extends CustomTagAdapter<String> {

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

    //展示类型为多彩展示类型
    public static final int TAG_TYPE_MOTLEY = 4;

    //展示类型为新多彩展示类型
    public static final int TAG_NEWTYPE_MOTLEY = 7;

    //展示类型为展示类型
    public static final int TAG_TYPE_LABEL = 5;

    //展示类型为多选类型
    public static final int TAG_TYPE_NEWADD = 6;


    private Context mContext;
    /**
     * Display type, one of the TAG_TYPE_* or TAG_NEWTYPE_MOTLEY values. It selects the case in
     * getView and the branch in setViewSelectStatus.
     */
    private int type;
    /**
     * Text size in pixels, read from the sp_14 dimension in the constructor and applied to both
     * the label and the input field of each new view.
     */
    private int textSize;

    /**
     * Six background drawables used in rotation by the TAG_TYPE_MOTLEY case.
     */
    private int[] drawBg;

    /**
     * Maximum number of characters in the TAG_EDIT input field, applied as a LengthFilter when
     * that view is built; defaults to 20.
     */
    private int maxSignLengths = 20;

    /**
     * Flow layout the adapter reads item views from. Until attachToFlowLayout is called it is
     * null, and the focus and input queries then return false and null.
     */
    private CustomTagFlowLayout mFlowLayout;

    public FlowTagAdapter(Context context, List<String> datas,int type) {
        super(datas);
        mContext = context;
        this.type = type;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
        initMotleyColors();
    }

    private void initMotleyColors() {

        drawBg = new int[6];
        drawBg[0] = R.drawable.motley_big_corner_001_shape;
        drawBg[1] = R.drawable.motley_big_corner_002_shape;
        drawBg[2] = R.drawable.motley_big_corner_003_shape;
        drawBg[3] = R.drawable.motley_big_corner_004_shape;
        drawBg[4] = R.drawable.motley_big_corner_005_shape;
        drawBg[5] = R.drawable.motley_big_corner_006_shape;
    }

    /**
     * Only stores the layout reference; this method does not hand the adapter to the layout.
     */
    public void attachToFlowLayout(CustomTagFlowLayout flowLayout) {
        mFlowLayout = flowLayout;
    }

    /**
     * A fresh view is inflated on every call, with attachToRoot false so the parent adds it
     * itself. Nothing is reused, so every visibility and style set below starts from the layout
     * defaults.
     */
    @Override
    public View getView(FlowLayout parent, int position, String t) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        TextView tvLabelContent;
        TextView tvLabel;

        View convertView = mInflater.inflate(R.layout.item_flow_tag_layout, parent, false);
        tvLabelContent = convertView.findViewById(R.id.tv_item_flow_tag_content);
        tvLabelContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvLabel = convertView.findViewById(R.id.tv_item_flow_tag_label);
        EditText etBtn = convertView.findViewById(R.id.et_item_flow_tag_add_btn);
        etBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // TAG_EDIT is a sentinel value. An item whose text equals it shows only the input field,
        // limited to maxSignLengths characters, and the display type is ignored.
        if (TextUtils.equals(t, TAG_EDIT)) {
            etBtn.setVisibility(View.VISIBLE);
            tvLabelContent.setVisibility(View.GONE);
            tvLabel.setVisibility(View.GONE);
            etBtn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSignLengths)});
        } else {
            etBtn.setVisibility(View.GONE);
            tvLabelContent.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);

            // Only TAG_TYPE_NONE, TAG_TYPE_ADD, TAG_TYPE_NEWADD and TAG_TYPE_LABEL switch to the
            // label view. NOBG and both motley types keep the content view, and an unknown type
            // leaves the content view visible without text.
            switch (type) {

                /**
                 * 类型为单选类型
                 */
                case TAG_TYPE_NONE:

                    tvLabelContent.setVisibility(View.GONE);
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(t);
                    // This gray background with main-colour text is the same as the unselected
                    // TAG_TYPE_NONE style in setViewSelectStatus, so an item looks the same before
                    // selection and after deselection.
                    tvLabel.setBackgroundResource(R.drawable.text_bg_gray66_shape);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));

                    break;

                /**
                 * 类型为多选类型
                 */
                case TAG_TYPE_ADD:
                case TAG_TYPE_NEWADD:

                    tvLabelContent.setVisibility(View.GONE);
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(t);

                    break;

                /**
                 * 类型为带背景类型
                 */
                case TAG_TYPE_NOBG:
                    tvLabelContent.setText(t);
                    tvLabelContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    break;

                /**
                 * 类型为多彩展示类型
                 */
                case TAG_TYPE_MOTLEY:

                    tvLabelContent.setText(t);
                    // Backgrounds cycle by position; for example, position 7 uses 7 % 6 = 1, the
                    // second drawable.
                    tvLabelContent.setBackgroundResource(drawBg[position % drawBg.length]);
                    break;

                /**
                 * 类型为展示类型
                 */
                case TAG_TYPE_LABEL:

                    tvLabelContent.setVisibility(View.GONE);
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(t);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                    tvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.text_bg_font_shape_pading));
                    break;

                /**
                 * 类型为新多彩展示类型
                 */
                case TAG_NEWTYPE_MOTLEY:
                    tvLabelContent.setText(t);
                    // Sets white text but no background here, so the item keeps the layout's own
                    // background.
                    tvLabelContent.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
            }

        }

        return convertView;
    }


    /**
     * Only views built after this call pick up the new size, since it does not request a refresh.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置输入框最大输入字数
     *
     * @param maxLabelInputLength
     */
    public void setMaxLabelInputLength(int maxLabelInputLength) {
        // Values of zero or less are raised to 1 (for example, -5 becomes 1). notifyDataChanged
        // then rebuilds the views so the new LengthFilter takes effect.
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
        // Any miss on the way gives false: no attached layout, no view at that position, or no
        // input field in it.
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
        // Returns the field's live Editable, or null when the layout, the view or the field is
        // missing.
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
        // The base handling runs first, and then the label is restyled as selected.
        super.onSelected(position, view);
        setViewSelectStatus(view, true);


    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        setViewSelectStatus(view, false);
    }

    /**
     * The first two lines apply the white corner background and white text for every type. After
     * that, only TAG_TYPE_NONE differs: dark background with white text when selected, and gray
     * background with main-colour text when not.
     */
    private void setViewSelectStatus(View view, boolean isSelected) {
        TextView tvLabel = view.findViewById(R.id.tv_item_flow_tag_label);
        tvLabel.setBackgroundResource(R.drawable.white_userinfo_corner_12shape);
        tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        if (TAG_TYPE_NEWADD == type) {

            if (tvLabel != null) {
                if (isSelected) {
                    tvLabel.setBackgroundResource(R.drawable.white_userinfo_corner_12shape);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tvLabel.setBackgroundResource(R.drawable.white_userinfo_corner_12shape);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        } else if (TAG_TYPE_NONE == type) {
            if (tvLabel != null) {
                if (isSelected) {
                    tvLabel.setBackgroundResource(R.drawable.text_bg_black33_shape_pading);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tvLabel.setBackgroundResource(R.drawable.text_bg_gray66_shape);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                }
            }
        } else {
            if (tvLabel != null) {
                if (!isSelected) {
                    tvLabel.setBackgroundResource(R.drawable.white_userinfo_corner_12shape);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tvLabel.setBackgroundResource(R.drawable.white_userinfo_corner_12shape);
                    tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        }

    }
}
