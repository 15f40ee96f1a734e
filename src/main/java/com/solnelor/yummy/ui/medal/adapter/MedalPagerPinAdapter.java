/*
 * Binds one page of medal images and marks the one whose id matches the selected medal.
 * setSelectedMedal moves the mark by rebinding every row. getSelectedPosition finds where the
 * selection sits on this page.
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
 * One page of medals; the selected medal (matched by id) is marked.
 */
public class MedalPagerPinAdapter extends MyBaseQuickAdapter<MedalBean, BaseViewHolder> {

    /**
     * May be null, which means no medal is selected. Rows are matched to it by id, not by object
     * identity.
     */
    private MedalBean mSelectedMedal;

    public MedalPagerPinAdapter(List<MedalBean> data, MedalBean selectedMedal) {
        super(R.layout.item_medal_pager_pin, data);
        mSelectedMedal = selectedMedal;
    }

    public void setSelectedMedal(MedalBean selectedMedal) {
        mSelectedMedal = selectedMedal;
        // A full rebind is needed because both the old row and the new row must change their mark.
        notifyDataSetChanged();
    }

    /**
     * Position of the selected medal on this page, or -1 when it is not here.
     */
    public int getSelectedPosition() {
        // A null selection skips the loop and yields -1. For ids [a, b, c] with b selected, the
        // result is 1. Only the first match is returned.
        for (int i = 0; mSelectedMedal != null && i < mData.size(); i++) {
            // TextUtils.equals accepts nulls, so a selected medal with a null id matches a row
            // whose id is also null.
            if (TextUtils.equals(mSelectedMedal.getId(), mData.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        ImageView ivMedal = helper.getView(R.id.iv_item_medal_pager_pin_img);
        // The medal image is picked as in the plain medal list: the user's own image, else the
        // general one.
        String url = TextUtils.isEmpty(item.getUserImgUrl()) ? item.getImgUrl() : item.getUserImgUrl();
        GlideApp.with(mContext)
                .load(url)
                .placeholder(R.color.grey_d8)
                .error(R.color.grey_d8)
                .into(ivMedal);
        // The mark shows only on the row whose id equals the selected id. Every other row is
        // cleared, so rebinding after a selection change updates old rows as well.
        helper.setVisible(R.id.v_item_medal_pager_pin_mark,
                mSelectedMedal != null && TextUtils.equals(mSelectedMedal.getId(), item.getId()));
    }
}
