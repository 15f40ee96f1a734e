/*
 * Shows a list of image URLs as banner items. Each row loads its URL center-cropped through
 * GlideApp, and only the item at layout position 0 shows the extra head marker view.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;

import java.util.List;

public class MyBannerAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {
    public MyBannerAdapter(@Nullable List<String> strings) {
        super(R.layout.item_my_banner_layout_mine, strings);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView ivImage = helper.getView(R.id.iv_item_my_banner_img_mine);
        final ImageView imageViewHead = helper.getView(R.id.iv_item_my_banner_head_mine);
        GlideApp.with(mContext)
                .load(item)
                .centerCrop()
                .into(ivImage);

        //只在第一项显示头像标记
        if (helper.getLayoutPosition() == 0) {
            imageViewHead.setVisibility(View.VISIBLE);
        } else {
            // The explicit GONE matters because holders are reused: a holder first bound at
            // position 0 would otherwise keep the marker.
            imageViewHead.setVisibility(View.GONE);
        }
    }
}
