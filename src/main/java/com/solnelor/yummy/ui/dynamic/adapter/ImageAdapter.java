/*
 * Binds each image URL of a post into a grid cell through Glide. It registers the image as a
 * clickable child, so taps reach the adapter's item-child click listener with the cell's position.
 */
package com.solnelor.yummy.ui.dynamic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;

import java.util.List;

/**
 * A post's images as a grid; a tap on an image goes to the item-child listener.
 */
public class ImageAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> data) {
        super(R.layout.item_dynamic_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The image is cropped to fill the cell. A grey colour stands in while loading and when
        // the load fails.
        ImageView imgPhone = helper.getView(R.id.img_phone);
        GlideApp.with(mContext)
                .load(item)
                .centerCrop()
                .placeholder(R.color.grey_d8)
                .error(R.color.grey_d8)
                .into(imgPhone);
        // Taps on this view are routed to setOnItemChildClickListener, not to the item click
        // listener.
        helper.addOnClickListener(R.id.img_phone);
    }
}
