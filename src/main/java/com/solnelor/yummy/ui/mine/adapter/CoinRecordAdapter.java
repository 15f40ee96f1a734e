package com.solnelor.yummy.ui.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.CoinInfoBean;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

public class CoinRecordAdapter extends MyBaseQuickAdapter<CoinInfoBean.CoinLogsBean, BaseViewHolder> {

    public CoinRecordAdapter(List data) {

        super(R.layout.item_pocket_record_layout, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, CoinInfoBean.CoinLogsBean item) {

        TextView tvCoinTitle = helper.getView(R.id.tv_item_pocket_top_desc);
        TextView tvCoinTime = helper.getView(R.id.tv_item_pocket_date);
        TextView tvCoinNum = helper.getView(R.id.tv_item_pocket_amount);

        tvCoinTitle.setText(item.getOperateDesc());
        tvCoinTime.setText(item.getCreateTime());

        String inOutType = item.getInOutType();
        StringBuilder sBuilder = new StringBuilder();

        // "IN" gets a "+" prefix and yellow text, and "OUT" gets a "-" prefix and blue text. Any
        // other or null type shows the bare amount with no sign in the plain text colour, e.g. IN
        // with amount 20 shows "+20".
        if (TextUtils.equals(inOutType,"IN")) {
            sBuilder.append("+");
            tvCoinNum.setTextColor(Color.parseColor("#FFF9C72B"));
        }else if (TextUtils.equals(inOutType,"OUT")){
            sBuilder.append("-");
            tvCoinNum.setTextColor(Color.parseColor("#FF5DBDFF"));
        }else {
            tvCoinNum.setTextColor(ContextCompat.getColor(mContext, R.color.black32));
        }
        // The amount follows the sign in the same builder. The result is set as a CharSequence.
        sBuilder.append(item.getAmount());
        tvCoinNum.setText(sBuilder);



    }

}
