/*
 * Shows a list of strings as selectable rows and styles the row at mSelectedPos as checked, with a
 * yellow background and white text, while every other row is white with dark text.
 */
package com.solnelor.yummy.ui.account;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.widget.CheckableRelativeLayout;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

public class IncomeAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row because layout positions start at 0, so no row is checked at first.
     */
    private int mSelectedPos = -1;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos, List<String> datalist) {
        this.mSelectedPos = mSelectedPos;
        // Rebinds every row, so the previously selected row is redrawn unchecked as well as the
        // new one drawn checked.
        notifyDataSetChanged();
    }

    public IncomeAdapter(List data) {
        super(R.layout.item_income, data);
    }



    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        TextView textView = helper.getView(R.id.tv_item_income);
        CheckableRelativeLayout checkableRelativeLayout = helper.getView(R.id.ct_item_income);
        textView.setText(item);

        // Compares against the layout position, so mSelectedPos 2 checks the third row.
        checkableRelativeLayout.setChecked(mSelectedPos == helper.getLayoutPosition());

        if(checkableRelativeLayout.isChecked()) {
            textView.setBackgroundResource(R.drawable.yellow_big_shape);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            textView.setBackgroundResource(R.drawable.white_big_corner_shape);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.black32));
        }

    }
}
