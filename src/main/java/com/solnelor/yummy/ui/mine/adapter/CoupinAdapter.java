/*
 * Binds coupon entries into list rows showing the optional tag badge, the title, the expiry text
 * in a highlight or grey colour, and the amount after a yen sign. Each row also has a button that
 * opens a purchase popup chosen by the coupon type. All styling comes from the bound item's own
 * fields.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.CouponBean;
import com.solnelor.yummy.ui.vip.popup.BuyVipPopupWindow;
import com.solnelor.yummy.ui.vip.popup.BuyVisitPGPopup;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;
import com.solnelor.yummy.widget.library.utils.CPSpannableStrBuilder;

import java.util.List;

public class CoupinAdapter extends MyBaseQuickAdapter<CouponBean.CouponsBean, BaseViewHolder> {

    public CoupinAdapter(List data) {

        super(R.layout.item_coupon_layout, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, CouponBean.CouponsBean item) {
        TextView tvTitle = helper.getView(R.id.tv_item_coupon_top_title);
        TextView tvDes = helper.getView(R.id.tv_item_coupon_des);
        TextView tvAmount = helper.getView(R.id.tv_item_coupon_amount);
        TextView tvBtn = helper.getView(R.id.tv_item_coupon_btn);
        TextView tvTag = helper.getView(R.id.tv_item_coupon_tag);

        String tag = item.getTag();
        // An empty or null tag hides the badge. A tag equal to "新人福利" gets the red half-shape
        // background, and any other tag gets the yellow one.
        if (!TextUtils.isEmpty(tag)){
            if (tag.equals("新人福利")){
                tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text_red_half_shape));
            }else {
                tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text_yellow_half_shape));
            }
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        }else {
            tvTag.setVisibility(View.GONE);
        }
        tvTitle.setText(item.getText());
        tvDes.setText(item.getExpText());

        // Strong coupons show the expiry text in red and all others in grey. Both branches set a
        // colour so a recycled row does not keep the old one.
        if (item.isCheckStrong()) {
            tvDes.setTextColor(Color.parseColor("#FD2B55"));
        } else {
            tvDes.setTextColor(Color.parseColor("#999999"));
        }

        // The amount is built as two spans, "¥ " appended with a 0.5f argument and then the raw
        // amount, so an amount of "30" reads "¥ 30".
        CPSpannableStrBuilder spannableStrBuilder = new CPSpannableStrBuilder();
        spannableStrBuilder.appendText("¥ ", 0.5f);
        spannableStrBuilder.appendText(item.getAmount());
        tvAmount.setText(spannableStrBuilder.build());



        // Type 1 opens the VIP purchase popup and type 2 the visit purchase popup; other types do
        // nothing. mContext is cast to Activity, so the adapter must be built on an Activity
        // context.
        tvBtn.setOnClickListener(v -> {

            if (item.getType() == 1){
                new BuyVipPopupWindow((Activity) mContext,null)
                        .showPopupWindow();
            }else if (item.getType() == 2){
                BuyVisitPGPopup visitPGPopup = new BuyVisitPGPopup((Activity) mContext);
                visitPGPopup.showPopupWindow();
            }

        });

    }

}
