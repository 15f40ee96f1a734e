/*
 * Binds each DynamicBean post to a feed row showing the avatar, nickname, VIP badge, text, publish
 * date with optional position text, like state and count, medal name and a media area. convert
 * fills the simple views and then calls initAdapter, which shows either a GSY video player or an
 * ImageAdapter grid and hides the other, so a recycled row shows only one. Taps on registered
 * child views go to the host's item-child listener, while taps on grid images open the BGA photo
 * preview. buildImageView and MyViewPagerAdapter build image pages for a classic ViewPager, and
 * changeVideoSize sizes a player against the screen.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.baidu.idl.face.platform.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.DynamicBean;
import com.solnelor.yummy.ui.dynamic.adapter.ImageAdapter;
import com.solnelor.yummy.widget.GSYExoSubTitleVideoView;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;
import com.solnelor.yummy.widget.library.utils.CPSpannableStrBuilder;
import com.solnelor.yummy.widget.library.utils.PermissionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMovingAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    public MyMovingAdapter(@Nullable List<DynamicBean> data) {
        super(R.layout.item_newmoving, data);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        CircleImageView mImageViewheadIcon = helper.getView(R.id.iv_item_moving_head);
        TextView mTextViewUserNick = helper.getView(R.id.tv_item_moving_name);
        ImageView mImageViewVerify = helper.getView(R.id.iv_item_moving_verify);
        ImageView mImageViewVipVerify = helper.getView(R.id.iv_item_moving_vip);
        ImageView mImageViewMore = helper.getView(R.id.iv_item_moving_more);
        TextView mTextViewMovingText = helper.getView(R.id.tv_item_moving_content);
        TextView mTextViewMedal = helper.getView(R.id.tv_item_moving_medal);
        TextView mTextViewChat = helper.getView(R.id.tv_item_moving_chat);
        RecyclerView movingContentRecyclerView = helper.getView(R.id.rlv_fg_dynamic_content);
        TextView mTextViewTime = helper.getView(R.id.tv_item_moving_time);
        ImageView mImageViewLike = helper.getView(R.id.iv_item_moving_zan);
        TextView mTextViewLikeNum = helper.getView(R.id.tv_item_moving_num);
        /*GSYVideoView配置*/
        GSYExoSubTitleVideoView videoPlayer = helper.getView(R.id.detail_player);
        TextView currentNumber = helper.getView(R.id.tv_item_indicator);
        CardView cardView = helper.getView(R.id.cv_item_moving);


        // Registering these ids routes taps on them to the item-child click listener the host sets
        // on this adapter; that listener tells them apart by view id.
        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);
        mTextViewChat.setVisibility(View.GONE);

        //头像
        Glide.with(mContext).load(item.getAvatarGif()).into(mImageViewheadIcon);

        //用户名
        mTextViewUserNick.setText(item.getNickName());
        //会员认证
        if (!item.isVipStatus()) {
            // Both branches set the visibility because a recycled row keeps whatever state the
            // previous post left.
            mImageViewVipVerify.setVisibility(View.GONE);
        } else {
            mImageViewVipVerify.setVisibility(View.VISIBLE);
        }
        //动态文字
        if (TextUtils.isEmpty(item.getContent())) {
            mTextViewMovingText.setVisibility(View.GONE);
        } else {
            mTextViewMovingText.setVisibility(View.VISIBLE);
            setDynamicContent(mTextViewMovingText, item);
        }
        // The value is taken as epoch milliseconds and formatted as zero-padded year-month-day in
        // the default time zone and locale. A new formatter is created on every bind.
        Date date = new Date(item.getCreateTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(date);
        //文章发布时间
        if (!TextUtils.isEmpty(item.getPosition())) {
            mTextViewTime.setText(dateString + " · " + item.getPosition());
        } else {
            mTextViewTime.setText(dateString);
        }
        //点赞情况
        if (item.isUserLiked()) {
            Glide.with(mContext).load(R.mipmap.icon_zan).into(mImageViewLike);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_unzan).into(mImageViewLike);
        }
        //点赞人数
        if (item.getLikeNum() == 0) {
            // A count of zero shows nothing instead of "0"; any other count is shown as its
            // decimal string.
            mTextViewLikeNum.setText("");
        } else  {
            mTextViewLikeNum.setText(item.getLikeNum() + "");
        }

        mTextViewMedal.setText(item.getMedalName());

        // Must run on every bind, because it decides which of the grid, player and card are
        // visible. The holder is passed along for its layout position.
        initAdapter(cardView,movingContentRecyclerView, item, helper, videoPlayer, currentNumber);
    }

    /**
     * 设置动态内容
     */
    private void setDynamicContent(TextView textView, DynamicBean bean) {
        // Builds a spannable that holds the whole content in the blackText color. convert calls
        // this only when the content is non-empty.
        String dynamicContent = bean.getContent();
        int nameColor = ContextCompat.getColor(mContext, R.color.blackText);
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        //内容
        if (!TextUtils.isEmpty(dynamicContent)) {
            builder.appendText(dynamicContent, nameColor);
        }
        textView.setText(builder.build());
    }

    /**
     * Chooses the media layout from getImgURLList(). A non-empty list whose first URL contains
     * "mp4" anywhere is played as one video, using only that first URL. Any other non-empty list
     * becomes an image grid, and a null or empty list shows no media.
     */
    private void initAdapter(CardView cardView,RecyclerView movingContentRecyclerView, DynamicBean item, final BaseViewHolder helper, StandardGSYVideoPlayer videoPlayer, TextView currentNumber) {
        if (item.getImgURLList() != null && !item.getImgURLList().isEmpty()) {
            //如果是video则为video播放控件进行播放
            if (item.getImgURLList().get(0).contains("mp4")) {
                //设置视频封面
                ImageView imageView = new ImageView(mContext);
                // The cover image URL comes from the "p" query parameter of the video URL;
                // getQueryParameter returns null when it is absent.
                Uri uri = Uri.parse(item.getImgURLList().get(0));
                String VideoCoverUrl = uri.getQueryParameter("p");
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                // setShowType is static on GSYVideoType, so it sets the display mode for players
                // in general, not only for this row.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
                String videoUrl = item.getImgURLList().get(0);

                movingContentRecyclerView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(VideoCoverUrl).into(imageView);

                // The play tag "video" together with the row's layout position identifies this
                // row's playback among the list items. A new builder and thumbnail view are made
                // on every bind.
                gsyVideoOption.setUrl(videoUrl)
                        .setPlayTag("video")
                        .setThumbImageView(imageView)
                        .setPlayPosition(helper.getLayoutPosition())
                        .setLooping(true)
                        .build(videoPlayer);
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            }  else {

                movingContentRecyclerView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);

                // The column count depends on the image count. One image fills a single column and
                // 4 form a 2 x 2 block; any other count uses 3 columns, so 5 images fill rows of 3
                // and 2, and 9 form a 3 x 3 block.
                int count = item.getImgURLList().size();
                //根据图片数量设置列数
                RecyclerView.LayoutManager layoutManager;
                switch (count) {
                    case 1:
                        layoutManager = new GridLayoutManager(mContext, 1);
                        break;
                    case 4:
                        layoutManager = new GridLayoutManager(mContext, 2);
                        break;
                    default:
                        layoutManager = new GridLayoutManager(mContext, 3);
                        break;
                }
                movingContentRecyclerView.setLayoutManager(layoutManager);
                // A new ImageAdapter is created on every bind, so the click listener below always
                // refers to this row's item.
                ImageAdapter imageAdapter = new ImageAdapter(item.getImgURLList());
                movingContentRecyclerView.setAdapter(imageAdapter);

                imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.img_phone:
                                // The preview receives the post's whole URL list and starts at the
                                // tapped index.
                                ArrayList imgUrlList = (ArrayList) item.getImgURLList();

                                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
                                photoPreviewIntentBuilder.previewPhotos(imgUrlList).currentPosition(position);// 当前预览图片的索引

                                // Saving from the preview is offered only when write-storage
                                // permission is already granted, into a MagnifyDownload folder at
                                // the root of external storage. Without the permission, the
                                // preview opens with no save directory.
                                if (PermissionUtils.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    photoPreviewIntentBuilder.saveImgDir(new File(Environment.getExternalStorageDirectory(), "MagnifyDownload")); // 保存图片的目录，如果传 null，则没有保存图片功能
                                }

                                mContext.startActivity(photoPreviewIntentBuilder.build());
                                break;

                            default:
                                break;

                        }
                    }
                });
            }
        } else {
            // A post without media hides the video and the grid a recycled row may still show.
            movingContentRecyclerView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }

    }

    /**
     * 创建图片子View
     */
    private ArrayList<LinearLayout> buildImageView(List<String> list, DynamicBean bean, BaseViewHolder helper) {
        // Wraps each URL in a centered LinearLayout holding a square ImageView whose side is the
        // screen width minus 24dp. For example, a 1080 px screen at density 3 gives 1080 - 72 =
        // 1008 px. Each image carries its URL under glide_tag_id. Tapping any image opens the
        // preview of the whole list at its default start, not at the tapped image.
        ArrayList<LinearLayout> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout ll_ImageView = new LinearLayout(mContext);
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_ImageView.setLayoutParams(params0);
            ll_ImageView.setGravity(Gravity.CENTER);


            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int wrapWidth = BGAPhotoPickerUtil.getScreenWidth() - DensityUtils.dip2px(mContext, 24f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wrapWidth, wrapWidth);
            params0.gravity = Gravity.CENTER_VERTICAL;


            Log.e("width--height", "width = " + params0.width + "---height = " + params0.height);
            imageView.setLayoutParams(layoutParams);

            GlideApp.with(mContext)
                    .load(list.get(i))
                    .placeholder(R.color.grey_d8)
                    .error(R.color.grey_d8)
                    .into(imageView);
            imageView.setTag(R.id.glide_tag_id, list.get(i));
            ll_ImageView.addView(imageView);
            imageView.setOnClickListener(v -> {

                ArrayList imgUrlList = (ArrayList) list;

                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
                photoPreviewIntentBuilder.previewPhotos(imgUrlList);

                if (PermissionUtils.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    photoPreviewIntentBuilder.saveImgDir(new File(Environment.getExternalStorageDirectory(), "MagnifyDownload")); // 保存图片的目录，如果传 null，则没有保存图片功能
                }

                mContext.startActivity(photoPreviewIntentBuilder.build());
            });
            arrayList.add(ll_ImageView);
        }
        return arrayList;
    }


    /**
     * ViewPagerAdapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Pages are prebuilt views held in this list. Each is added to the container when
         * instantiated and removed when destroyed, and the view itself serves as the page key,
         * hence the identity check in isViewFromObject.
         */
        private List<LinearLayout> mListViews;

        public MyViewPagerAdapter(List<LinearLayout> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public LinearLayout instantiateItem(ViewGroup container, int position) {
            // The same LinearLayout instance is reused when a page is recreated, so destroyItem
            // must have removed it from the container before it is added again.
            LinearLayout mLinearLayout = mListViews.get(position);
            container.addView(mLinearLayout);
            return mLinearLayout;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Sizes the player from the current video size and the screen. devicePercent is width/height
     * in portrait and height/width in landscape. A video wider than it is tall keeps the screen
     * width, and its height becomes width × percent: a 1080 × 1920 portrait screen gives 0.5625
     * and a height of 607. The player's layout params must be FrameLayout params.
     */
    public void changeVideoSize(StandardGSYVideoPlayer videoPlayer) {
        int videoWidth = videoPlayer.getCurrentVideoWidth();
        int videoHeight = videoPlayer.getCurrentVideoHeight();
        int deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        Log.e("video", "videoWidth=" + videoWidth + "videoHeight" + videoHeight);
        Log.e("video", "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);


        float devicePercent;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            devicePercent = (float) deviceWidth / (float) deviceHeight;
        } else {
            devicePercent = (float) deviceHeight / (float) deviceWidth;
        }

        if (videoWidth > videoHeight) {//适配横向的视频
            deviceHeight = (int) (deviceWidth * devicePercent);
        } else {
            // Handles a video that is not wider than it is tall. In portrait, the width changes
            // only when the video ratio differs from the screen ratio by 0.3 or more: a 1080 ×
            // 1080 video on that screen differs by 0.4375, so the width becomes 1080 / 0.5625 =
            // 1920. In landscape, the width becomes height × percent, 1080 × 0.5625 = 607 on a
            // 1920 × 1080 screen, and the height is kept.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏时，比例相差较大才改变宽度
                float videoPercent = (float) videoWidth / (float) videoHeight;//视频比列
                // This compares the video's width / height with the screen ratio. For example, a
                // 720 x 1280 video on a 1080 x 1920 screen gives 0.5625, a difference of 0.
                float differenceValue = Math.abs(videoPercent - devicePercent);//屏幕比列-视频比例
                Log.e("video", "devicePercent=" + devicePercent);
                Log.e("video", "videoPercent=" + videoPercent);
                Log.e("video", "differenceValue=" + differenceValue);
                if (!(differenceValue < 0.3)) {
                    deviceWidth = (int) (videoWidth / devicePercent);
                }
            } else {
                deviceWidth = (int) (deviceHeight * devicePercent);
            }

        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
        lp.width = deviceWidth;
        // A width or height that the branches above left unchanged keeps the full screen value.
        lp.height = deviceHeight;
        videoPlayer.setLayoutParams(lp);
    }
}
