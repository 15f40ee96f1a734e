/*
 * Binds a list of image URL strings into banner rows: each row loads its URL into the banner image
 * with Glide, center-cropped. Only the first row shows the head image.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;

import java.util.List;

public class BannerAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    public BannerAdapter(List data) {

        super(R.layout.item_my_banner_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivBanner = helper.getView(R.id.iv_item_my_banner_img);
        ImageView ivHead = helper.getView(R.id.iv_item_my_banner_head);

        GlideApp.with(mContext)
                .load(item)
                .centerCrop()
                .into(ivBanner);

        // Position 0 shows the head image and every other row hides it with GONE. Both branches
        // are needed because a recycled holder keeps the previous row's visibility.
        if (helper.getLayoutPosition() == 0) {
            ivHead.setVisibility(View.VISIBLE);
        } else {
            ivHead.setVisibility(View.GONE);
        }
    }

}
