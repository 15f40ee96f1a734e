/*
 * Binds a grid of photo entries for editing, where entries whose url equals TAG_ADD act as empty
 * "add" slots. Real entries load their image with Glide and show an overlay chosen by audit
 * status; the first position also shows a sign view and its own review text. Deleting a photo
 * removes it, appends a new add slot so the list length stays the same, and reports a position to
 * the registered DeleteLisenter. A separate map keeps the uploaded URL for each local image path.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.solnelor.yummy.R;
import com.solnelor.yummy.constant.ZodiacUtil;
import com.solnelor.yummy.model.ImageAudioType;
import com.solnelor.yummy.widget.library.base.adapter.MyBaseQuickAdapter;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageEditAdapter extends MyBaseQuickAdapter<ImageAudioType, BaseViewHolder> {

    private Context mContext;

    private Map<String, String> mImagePathUrlMap;//key = 本地图片路径，value = 网络图片链接
    /**
     * Set to true while convert runs and to false at its end; the delete click handler does
     * nothing while it is true.
     */
    private boolean isBind = true;

    /**
     * Must be set through setOnDeleteLisenter before any delete click, since the click handler
     * calls it directly.
     */
    private DeleteLisenter deleteLisenter;

    public ImageEditAdapter(Context context, List<ImageAudioType> data ) {

        super(R.layout.item_image_edit_layout, data);
        mContext = context;
        mImagePathUrlMap = new HashMap<>();

    }


    /**
     * Marker stored as the url of placeholder entries; convert and the delete handler compare urls
     * against it.
     */
    public final static String TAG_ADD = "ImageEditAdapter_onlyAdd";


    public static ImageAudioType getAddType() {
        /**
         * 创建一个type的item放在数据源末尾并附带tag标志，没有图片默认添加一个只有“+”号的view。
         */
        return new ImageAudioType(TAG_ADD);
    }


    /**
     * 记录本地图片对应的网络图片链接。
     *
     * @param localPath
     * @param httpUrl
     */
    public void setHttpUrlByLocalPath(String localPath, String httpUrl) {
        // Storing a local path again replaces its earlier URL. getHttpUrlByLocalPath returns null
        // for a path that was never stored.
        mImagePathUrlMap.put(localPath, httpUrl);
    }

    public String getHttpUrlByLocalPath(String localPath) {
        return mImagePathUrlMap.get(localPath);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageAudioType item) {

        CardView cardItemView = helper.getView(R.id.cardview_item_image_edit);
        ImageView ivItemPhoto = helper.getView(R.id.iv_item_image_edit_photo);
        View ivItemPhotoSign = helper.getView(R.id.iv_item_image_edit_photo_sign);
        ImageView ivItemAddBack = helper.getView(R.id.iv_item_image_edit_add_back);
        ImageView ivItemAddIcon = helper.getView(R.id.iv_item_image_edit_add_icon);

        ImageView ivItemDelete = helper.getView(R.id.iv_item_image_edit_delete);

        View ctlFailedLayer = helper.getView(R.id.ctl_item_image_edit_failed_layer);
        ImageView ivFailedLayerImage = helper.getView(R.id.iv_failed_layer_image);
        TextView tvFailedLayerText = helper.getView(R.id.tv_failed_layer_txt);

        isBind = true;
        ZodiacUtil.setTouchDelegate(ivItemDelete, 50);

        int position = helper.getAdapterPosition();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivFailedLayerImage.getLayoutParams();


        // A placeholder hides the photo card, sign, overlay and delete button, and shows only the
        // add background and icon.
        if (TextUtils.equals(item.getUrl(), ImageEditAdapter.TAG_ADD)) {
            cardItemView.setVisibility(View.INVISIBLE);
            ivItemPhotoSign.setVisibility(View.INVISIBLE);
            ctlFailedLayer.setVisibility(View.INVISIBLE);

            ivItemAddBack.setVisibility(View.VISIBLE);
            ivItemAddIcon.setVisibility(View.VISIBLE);
            ivItemDelete.setVisibility(View.INVISIBLE);

        } else {
            if (position == 0) {
                ivItemPhotoSign.setVisibility(View.VISIBLE);
            } else {
                ivItemPhotoSign.setVisibility(View.INVISIBLE);
            }

            // 1 审核中，0 和 3 不显示遮罩，其余显示为不合规图片
            switch (item.getAuditStatus()){

                case 1:

                    ivFailedLayerImage.setVisibility(View.GONE);
                    ctlFailedLayer.setVisibility(View.VISIBLE);
                    tvFailedLayerText.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
                    // Position 0 uses the profile review text and other positions use the image
                    // review text, both in white with no failed icon.
                    if (position == 0){
                        tvFailedLayerText.setText(R.string.profile_under_review);
                    }else {
                        tvFailedLayerText.setText(R.string.image_under_review);
                    }
                    break;
                // A switch jumps straight to a matching case whatever its order, so only statuses
                // other than 0, 1 and 3 reach this default. For example, status 2 shows the failed
                // icon with red text.
                default:

                    ivFailedLayerImage.setVisibility(View.VISIBLE);
                    tvFailedLayerText.setText(R.string.unconventional_image);
                    tvFailedLayerText.setTextColor(ContextCompat.getColor(mContext,R.color.main_red));
                    ctlFailedLayer.setVisibility(View.VISIBLE);

                    break;

                case 0:
                case 3:
                    ctlFailedLayer.setVisibility(View.INVISIBLE);
                    break;
            }

            cardItemView.setVisibility(View.VISIBLE);
            ivItemAddBack.setVisibility(View.INVISIBLE);
            ivItemAddIcon.setVisibility(View.INVISIBLE);
            ivItemDelete.setVisibility(View.VISIBLE);


            // Loads the url with a thumbnail at 30% size first, and caches both the original and
            // the transformed image on disk.
            GlideApp.with(mContext)
                    .load(item.getUrl())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivItemPhoto);

            ivItemPhoto.setTag(R.id.glide_phone_image_tag_id,item);
        }
        isBind = false;
        ivItemDelete.setOnClickListener(v -> {
            if (!isBind){
                if (mData != null){

                    // Counts placeholder entries. With five or more already present, the delete is
                    // refused with a toast saying at least one photo is needed.
                    int index = 0;
                    for (ImageAudioType mImageAudioType:mData){
                        if (mImageAudioType.getUrl().equals(ImageEditAdapter.TAG_ADD)){
                            index++;

                        }
                    }
                    if (index>=5){
                        ToastUtils.showToast("至少需要一张照片");
                        return;
                    }
                }

                // Looks the entry up by indexOf at click time, because positions shift after
                // earlier removals; -1 means it is already gone.
                int removeIndex = mData.indexOf(item);

                if (removeIndex != -1) {//防止下标越界
                    mData.remove(removeIndex);
                    notifyItemRemoved(removeIndex);

                    // A new placeholder is appended for each removed photo, keeping the list
                    // length constant. For example, deleting the 2nd of 6 entries leaves 6, with
                    // the new placeholder last.
                    mData.add(ImageEditAdapter.getAddType());
                    notifyItemInserted(mData.size() - 1);

                    // The listener receives the holder's layout position, not removeIndex.
                    deleteLisenter.delete(helper.getLayoutPosition());

                    // When the first photo is removed, the entry now at position 0 is rebound so
                    // it gains the sign view and the profile review text.
                    if (removeIndex == 0) {
                        notifyItemChanged(0);
                    }

                }
            }

        });
    }

    public void setOnDeleteLisenter(DeleteLisenter deleteLisenter){

        this.deleteLisenter = deleteLisenter;
    }

    public interface DeleteLisenter {
        void delete(int position);
    }

}
