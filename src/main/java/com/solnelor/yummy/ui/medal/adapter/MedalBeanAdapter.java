/*
 * Binds a list of medals to image cells. Each cell loads the user's own image of the medal if one
 * is set, and the medal's general image otherwise.
 */
package com.solnelor.yummy.ui.medal.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.MedalBean;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;

import java.util.List;

/**
 * A row of medal images; the user's own image of a medal is shown when there is one.
 */
public class MedalBeanAdapter extends MyBaseQuickAdapter<MedalBean, BaseViewHolder> {

    public MedalBeanAdapter(List<MedalBean> data) {
        super(R.layout.item_medal_bean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        ImageView ivMedal = helper.getView(R.id.iv_item_medal_bean_img);
        // An empty or null user image falls back to the general one. For example, a userImgUrl of
        // "" with an imgUrl of "m.png" loads "m.png".
        String url = TextUtils.isEmpty(item.getUserImgUrl()) ? item.getImgUrl() : item.getUserImgUrl();
        // The grey colour fills the cell while loading and stays there if the load fails.
        GlideApp.with(mContext)
                .load(url)
                .placeholder(R.color.grey_d8)
                .error(R.color.grey_d8)
                .into(ivMedal);
    }
}
