/*
 * Binds each DynamicBean post of a feed to one item_newmoving row: avatar, name, VIP badge, text,
 * date and place, like icon and count, medal, then the post's media. convert looks up the row's
 * views, registers child click ids, fills the text fields and passes the media to initAdapter.
 * initAdapter chooses between a looping GSY video player, when the first URL contains "mp4", and
 * an ImageAdapter grid whose image taps open a BGA photo preview. buildImageView,
 * MyViewPagerAdapter and changeVideoSize build pager pages of images and resize a player to the
 * screen; convert calls none of them. All parts share the base adapter's mContext.
 */
package com.solnelor.yummy.ui.dynamic.adapter;

import android.Manifest;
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

/**
 * Feed adapter for posts; the layout passed to the base class is inflated for every row, and
 * convert is run again each time a row is bound to a new post.
 */
public class MovingNewAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * The list is handed to the base adapter, which owns it from then on; every row uses
     * R.layout.item_newmoving.
     */
    public MovingNewAdapter(List<DynamicBean> data) {
        super(R.layout.item_newmoving,data);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void convert( BaseViewHolder helper, DynamicBean item) {
        CircleImageView iv_item_moving_head = helper.getView(R.id.iv_item_moving_head);
        TextView tv_item_moving_name = helper.getView(R.id.tv_item_moving_name);
        ImageView iv_item_moving_verify = helper.getView(R.id.iv_item_moving_verify);
        ImageView iv_item_moving_vip = helper.getView(R.id.iv_item_moving_vip);
        ImageView iv_item_moving_more = helper.getView(R.id.iv_item_moving_more);
        TextView tv_item_moving_content = helper.getView(R.id.tv_item_moving_content);
        TextView tv_item_moving_medal = helper.getView(R.id.tv_item_moving_medal);
        TextView tv_item_moving_chat = helper.getView(R.id.tv_item_moving_chat);
        RecyclerView mRlvDynamicContent = helper.getView(R.id.rlv_fg_dynamic_content);
        TextView tv_item_moving_time = helper.getView(R.id.tv_item_moving_time);
        ImageView iv_item_moving_zan = helper.getView(R.id.iv_item_moving_zan);
        TextView tv_item_moving_num = helper.getView(R.id.tv_item_moving_num);
        GSYExoSubTitleVideoView detailPlayer = helper.getView(R.id.detail_player);
        TextView tv_item_indicator = helper.getView(R.id.tv_item_indicator);
        CardView cv_item_moving = helper.getView(R.id.cv_item_moving);

        // These ids only register taps; they reach whatever OnItemChildClickListener the owner set
        // on this adapter, with the adapter position, so this class itself does not handle them.
        helper.addOnClickListener(R.id.iv_item_moving_more);
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        helper.addOnClickListener(R.id.rl_item_moving);
        helper.addOnClickListener(R.id.iv_item_moving_head);
        helper.addOnClickListener(R.id.tv_item_moving_chat);
        helper.addOnClickListener(R.id.tv_item_moving_medal);

        // 加载头像
        Glide.with(mContext)
                .load(item.getAvatarGif())//图片地址
                .into(iv_item_moving_head);//填充的控件

        tv_item_moving_name.setText(item.getNickName());
        // Both branches set visibility because a recycled row may still carry the badge of the
        // post it showed before.
        if (item.isVipStatus()){
            iv_item_moving_vip.setVisibility(View.VISIBLE);
        }else {
            iv_item_moving_vip.setVisibility(View.GONE);
        }
        // Empty or null content hides the text view, so setDynamicContent only ever gets non-empty
        // text from here.
        if (TextUtils.isEmpty(item.getContent())) {
            // 内容为空时的处理
            tv_item_moving_content.setVisibility(View.GONE);
        } else {
            tv_item_moving_content.setVisibility(View.VISIBLE);
            setDynamicContent(tv_item_moving_content, item);
        }
        // getCreateTimeMillis is read as epoch milliseconds and formatted in the device's default
        // time zone; for example 1700000000000 gives "2023-11-14" in UTC, and with a position
        // "Paris" the line reads "2023-11-14 · Paris".
        Date date = new Date(item.getCreateTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String createTime = formatter.format(date);
        if (!TextUtils.isEmpty(item.getPosition())){
            tv_item_moving_time.setText(createTime + " · " + item.getPosition());
        }else {
            tv_item_moving_time.setText(createTime);
        }

        // The icon is reloaded on every bind in both states, so a recycled row never keeps the
        // previous post's like state.
        if (item.isUserLiked()) {
            // 已点赞
            Glide.with(mContext)
                    .load(R.mipmap.icon_zan)//图片地址
                    .into(iv_item_moving_zan);
        } else {
            // 未点赞
            Glide.with(mContext)
                    .load(R.mipmap.icon_unzan)//图片地址
                    .into(iv_item_moving_zan);
        }

        // A count of zero shows an empty label instead of "0"; any other count is shown as its
        // decimal text.
        if (item.getLikeNum() == 0) {
            tv_item_moving_num.setText("");
        } else {
            tv_item_moving_num.setText(item.getLikeNum()+"");
        }

        tv_item_moving_medal.setText(item.getMedalName());

        // Adpater嵌套
        initAdapter(cv_item_moving,mRlvDynamicContent, item, helper,detailPlayer,tv_item_indicator);
    }

    /**
     * Builds a spannable with the whole content in the blackText colour; when content is empty the
     * builder gets no text, and the view is set to whatever an empty build returns.
     */
    private void setDynamicContent(TextView tvDynamicContent, DynamicBean item) {
        String content = item.getContent();
        int themeColor = ContextCompat.getColor(mContext, R.color.blackText);
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();

        if (!TextUtils.isEmpty(content)) {
            builder.appendText(content, themeColor);
        }

        tvDynamicContent.setText(builder.build());
    }

    /**
     * Sets which of three media views is visible: the grid, the player, or the card around the
     * player. Every branch sets all three, because recycled rows keep the visibility of their
     * previous post.
     */
    private void initAdapter(CardView cardView,RecyclerView rlv, final DynamicBean item, BaseViewHolder helper, StandardGSYVideoPlayer player, TextView indicator) {

        // A post without media hides the video and the grid a recycled row may still show.
        if (item.getImgURLList() == null || item.getImgURLList().isEmpty()) {
            rlv.setVisibility(View.GONE);
            player.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            return;
        }

        // Only the first URL decides between video and image grid. Any URL containing "mp4" counts
        // as video.
        if (item.getImgURLList().get(0).contains("mp4")){
            // The cover image URL is read from the video URL's "p" query parameter; with no such
            // parameter the thumbnail URL is null.
            Uri uri = Uri.parse(item.getImgURLList().get(0));
            String thumb = uri.getQueryParameter("p");

            GSYVideoOptionBuilder gsyVideoOption  = new GSYVideoOptionBuilder();
            // 默认显示比例
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

            String url = item.getImgURLList().get(0);
            rlv.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);cardView.setVisibility(View.VISIBLE);
            //设置封面
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(thumb)//图片地址
                    .into(imageView);
            // The tag "video" and the row's layout position are handed to the player so the
            // library can tell which list row a playback belongs to; the video loops until it is
            // stopped.
            gsyVideoOption
                    .setUrl(url)
                    .setPlayTag("video")
                    .setThumbImageView(imageView)
                    .setPlayPosition(helper.getLayoutPosition())
                    .setLooping(true)
                    .build(player);
            // Back and fullscreen controls are hidden in the inline list player.
            player.getBackButton().setVisibility(View.GONE);
            player.getFullscreenButton().setVisibility(View.GONE);

        }else {
            // Image posts show only the grid; the player and its card are hidden.
            rlv.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);

            // 多张图片使用GridLayoutManager
            int imgCount = item.getImgURLList().size();
            RecyclerView.LayoutManager layoutManager;
            // Column count depends on the number of images: 4 gives a 2x2 grid, 1 gives a single
            // column, and any other count uses 3 columns, so 5 images fill a row of 3 and then a
            // row of 2.
            switch (imgCount) {
                case 4:
                    layoutManager = new GridLayoutManager(mContext, 2);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(mContext, 1);
                    break;
                default:
                    layoutManager = new GridLayoutManager(mContext, 3);
                    break;
            }
            rlv.setLayoutManager(layoutManager);
            // A new ImageAdapter and layout manager are created on every bind, replacing the ones
            // a recycled row held before.
            ImageAdapter imageAdapter = new ImageAdapter(item.getImgURLList());
            rlv.setAdapter(imageAdapter);
            imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the img_phone child are handled; other child ids fall through
                    // and do nothing.
                    switch (view.getId()){
                        case R.id.img_phone:
                            // The preview gets the post's full URL list and opens on the tapped
                            // position.
                            ArrayList<String> imagePaths = (ArrayList<String>) item.getImgURLList();
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
                            photoPreviewIntentBuilder.previewPhotos(imagePaths)
                                    .currentPosition(position);
                            // The save directory is only set when write-storage permission is
                            // already granted; otherwise the preview is built without one.
                            if (PermissionUtils.isPermissionGranted(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                photoPreviewIntentBuilder.saveImgDir(new File(Environment.getExternalStorageDirectory(), "MagnifyDownload")); // 保存图片的目录，SD卡根目录下的 MagnifyDownload 目录
                            }
                            mContext.startActivity(photoPreviewIntentBuilder.build());
                            break;
                    }
                }
            });
        }

    }

    /**
     * Makes one centred LinearLayout per URL, each holding a square ImageView whose side is the
     * screen width minus 24dp. On a 1080 px wide screen at density 3, 24dp is 72 px, so each image
     * is 1008 x 1008 px. The list keeps the order of imgURLList and is meant as the pages of
     * MyViewPagerAdapter.
     */
    private ArrayList<LinearLayout> buildImageView(final List<String> imgURLList, final DynamicBean item, BaseViewHolder helper) {
        ArrayList<LinearLayout> linearLayouts = new ArrayList();
        for (int i = 0; i < imgURLList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams linearLayouParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLayouParams);
            linearLayout.setGravity(Gravity.CENTER);

            // 需要显示的图片
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int w = BGAPhotoPickerUtil.getScreenWidth() - DensityUtils.dip2px(mContext, 24);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            linearLayouParams.gravity = Gravity.CENTER_VERTICAL;
            Log.e("width--height", "width = " + linearLayouParams.width + "---" + "height = " + linearLayouParams.height);
            imageView.setLayoutParams(layoutParams);
            GlideApp.with(mContext)
                    .load(imgURLList.get(i))
                    .placeholder(R.color.grey_d8)
                    .error(R.color.grey_d8)
                    .into(imageView);
            // The URL is stored under the glide_tag_id resource key, leaving the view's plain tag
            // free.
            imageView.setTag(R.id.glide_tag_id, imgURLList.get(i));
            linearLayout.addView(imageView);



            // Each tap previews the whole list but sets no currentPosition, unlike the grid's
            // handler in initAdapter.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imagePaths = (ArrayList<String>) imgURLList;
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
                    photoPreviewIntentBuilder.previewPhotos(imagePaths);
                    if (PermissionUtils.isPermissionGranted(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        photoPreviewIntentBuilder.saveImgDir(new File(Environment.getExternalStorageDirectory(), "MagnifyDownload")); // 保存图片的目录，SD卡根目录下的 MagnifyDownload 目录
                    }
                    mContext.startActivity(photoPreviewIntentBuilder.build());
                }
            });
            linearLayouts.add(linearLayout);

        }
        return linearLayouts;

    }

    /**
     * Pages are the prebuilt layouts it is given, not views inflated on demand. instantiateItem
     * attaches the stored layout and destroyItem detaches it; because an Android view can have
     * only one parent, the same list cannot be attached to two containers at once.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<LinearLayout> mListViews; //图片组

        public MyViewPagerAdapter(List<LinearLayout> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { //销毁Item
            container.removeView((LinearLayout) object);
        }

        @Override
        public LinearLayout instantiateItem(ViewGroup container, int position) { //实例化Item
            LinearLayout linearLayout = mListViews.get(position);
            container.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

    }

    /**
     * Sizes a player to the screen from its current video size. devicePercent is the short screen
     * side over the long one in either orientation: on a 1080 x 2340 portrait screen it is about
     * 0.4615. A 1920 x 1080 video counts as wide, so its width is 1080 and its height is 1080 x
     * 0.4615, cut to 498.
     */
    public void changeVideoSize(StandardGSYVideoPlayer jcVideo){

        int videoWidth = jcVideo.getCurrentVideoWidth();
        int videoHeight = jcVideo.getCurrentVideoHeight();

        int deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        int deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        Log.e("video", "videoWidth=" + videoWidth+"videoHeight"+videoHeight);
        Log.e("video", "changeVideoSize: deviceHeight=" + deviceHeight+"deviceWidth=" + deviceWidth);
        float devicePercent;
        // The ratio is inverted in landscape so that it stays the short side over the long side.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式
            devicePercent = deviceWidth / (float)deviceHeight;
        }else {
            devicePercent = deviceHeight / (float)deviceWidth;
        }

        int calculatorHeight;
        int calculatorWidth;
        // Equal width and height, including 0 x 0 before the size is known, take the tall branch.
        if (videoWidth>videoHeight){
            //宽视频
            calculatorHeight = (int) (deviceWidth * devicePercent);
            calculatorWidth = deviceWidth;

        }else {
            //高视频
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏模式
                float videoPercent = videoWidth / (float) videoHeight;
                // In portrait, a tall video whose aspect ratio is within 0.3 of the screen's fills
                // the whole screen: 720 x 1280 gives 0.5625, which is 0.10 away from 0.4615, so
                // the size becomes 1080 x 2340. A 1080 x 1080 video is 0.54 away, so its height is
                // 2340 and its width is 1080 / 0.4615, about 2340. With a 0 x 0 size, 0/0f is NaN,
                // the comparison is false and the width becomes 0.
                float differenceValue = Math.abs(videoPercent - devicePercent);
                Log.e("video", "devicePercent=" + devicePercent);
                Log.e("video", "videoPercent=" + videoPercent);
                Log.e("video", "differenceValue=" + differenceValue);
                if (0.3 > differenceValue) {
                    calculatorHeight = deviceHeight;
                    calculatorWidth = deviceWidth;

                }
                else {
                    calculatorHeight = deviceHeight;
                    calculatorWidth = (int) (videoWidth / devicePercent);

                }

            }else {
                // In landscape a tall video takes the full height, and its width is that height
                // times the ratio.
                calculatorHeight = deviceHeight;
                calculatorWidth = (int) (deviceHeight * devicePercent);


            }
        }

        // The cast requires the player's layout params to be FrameLayout.LayoutParams, so the
        // player must sit in a FrameLayout; any other parent throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) jcVideo.getLayoutParams();
        layoutParams.width = calculatorWidth;
        layoutParams.height = calculatorHeight;
        jcVideo.setLayoutParams(layoutParams);
    }
}
