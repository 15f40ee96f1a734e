/*
 * Binds each HomeBean into one profile card of a card stack through the base adapter's convert
 * callback, filling the avatar, active area, photo count, recommendation reasons, name and age,
 * activity and distance label, badges, medals, introduction and tags. Card views are reused, so
 * convert sets each optional part both shown and hidden, and it restarts or keeps the rotating and
 * pulsing animations without stacking them. The first card with recommendation reasons also writes
 * a persistent "key_first_recommend" flag, so the super-recommend mark appears once. Attach,
 * detach and recycle callbacks keep exactly one spacing decoration on the nested medal list.
 */
package com.solnelor.yummy.ui.home.adapter;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.HomeBean;
import com.solnelor.yummy.model.MedalBean;
import com.solnelor.yummy.ui.home.activity.UserHomePinActivity2;
import com.solnelor.yummy.ui.medal.adapter.MedalBeanAdapter;
import com.solnelor.yummy.ui.mine.adapter.FlowTagAdapter;
import com.solnelor.yummy.widget.CustomTagFlowLayout;
import com.solnelor.yummy.widget.NestRecyclerView;
import com.solnelor.yummy.widget.RoundAngleImageView;
import com.solnelor.yummy.widget.library.base.glide.GlideApp;
import com.solnelor.yummy.widget.library.utils.CPSpannableStrBuilder;
import com.solnelor.yummy.widget.library.utils.NumberUtils;
import com.solnelor.yummy.widget.library.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every item inflates R.layout.item_fg_newhome_card; mContext comes from the base adapter.
 */
public class CardStackAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    /**
     * Kept through its getter and setter; convert reads each item's own getVipStatus() instead of
     * this field.
     */
    private String vipStatus;//用户的vip状态

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Five ARGB ints, parsed once per adapter instance.
     */
    private int[] colors = new int[]{
            Color.parseColor("#E7377E"), Color.parseColor("#3A76CD")
            , Color.parseColor("#AF45C6"),  Color.parseColor("#32B3B3"), Color.parseColor("#EB572D")};

    public CardStackAdapter(List<HomeBean> data) {
        super(R.layout.item_fg_newhome_card,data);
    }

    /**
     * Called by the base adapter for each bound position, possibly on a holder that showed another
     * user, so every visibility and padding below is set in both directions.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeBean item) {
        //卡片布局
        CardView cdv = helper.getView(R.id.card_item_fg_home_parent);
        RelativeLayout rlParent = helper.getView(R.id.ctl_item_fg_home_container);//主要布局容器
        RelativeLayout rlParent2 = helper.getView(R.id.rlParent);
        ConstraintLayout clActivity = helper.getView(R.id.cl_item_fg_home_activity);//活跃中显示的地址布局
        TextView tvActivity = helper.getView(R.id.tv_item_fg_home_activity);//活跃布局中地址的那个textview的布局
        TextView tvGalleryCount = helper.getView(R.id.tv_item_fg_home_gallery_count);//相册的张数

        RoundAngleImageView ivHead = helper.getView(R.id.iv_item_fg_home_head);//头像
        ConstraintLayout ivHint = helper.getView(R.id.iv_fg_home_card_quick_rec);//快速推荐
        TextView tvWords = helper.getView(R.id.tv_fg_home_card_words);
        TextView tvName = helper.getView(R.id.tv_item_fg_home_name);//用户昵称
        RelativeLayout tvDesc = helper.getView(R.id.tv_item_fg_home_desc);//距离和活跃的名字
        TextView tvDesContent = helper.getView(R.id.tv_item_fg_home_desc_content);//展示[距离和活跃时间]的内容
        ImageView ivIcon = helper.getView(R.id.iv_item_home_indicator);//活跃状态指示灯
        View nestRecyclerViewTopLine = helper.getView(R.id.view_home_card_line_vertical);//头像下面线

        ImageView ivChat = helper.getView(R.id.iv_fg_home_chats);//聊一聊
        ImageView ivGuide = helper.getView(R.id.iv_fg_home_quick_anim_img);//动画提醒
        ImageView newVip = helper.getView(R.id.iv_item_fg_home_vip_auth);//新版vip标志
        ImageView superVip = helper.getView(R.id.iv_fg_home_quick_super_recommend);//首次进入显示的vip


        NestRecyclerView rlv = helper.getView(R.id.rlv_fg_home_card);//勋章
        TextView tvIntro = helper.getView(R.id.tv_item_fg_home_introduction);//自我介绍的内容
        LinearLayout llSign = helper.getView(R.id.ll_introduction);
        CustomTagFlowLayout cglTags = helper.getView(R.id.flow_item_fg_home_personal_label);//个人标签
        View nestRecyclerViewBottomLine = helper.getView(R.id.view_fg_home_card_line);//个人标签下面的线
        View parentLinearLayoutStartView = helper.getView(R.id.view_home_card_line_horizontal);//分割线


        //活跃的地址
        String activityStr = item.getActiveDistrict();
        // A district such as "X" renders as 活跃在#X附近, with "#X" drawn in #FE4567 and the rest in
        // the default color.
        if(TextUtils.isEmpty(activityStr)){//没填地址的时候
            clActivity.setVisibility(View.GONE);
        }else {
            clActivity.setVisibility(View.VISIBLE);
            CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
            builder.appendText("活跃在");
            builder.appendText("#",Color.parseColor("#FE4567"));
            builder.appendText(activityStr,Color.parseColor("#FE4567"));
            builder.appendText("附近");
            tvActivity.setText(builder.build());
        }
        //头像
        GlideApp.with(mContext).load(item.getHeadImg()).centerCrop().into(ivHead);

        // The photo count is parsed with 0 as the default; the count container shows only above
        // one photo, so "1" hides it and "3" shows "3".
        int size = NumberUtils.parseInt(item.getPhotoNum(),0);
        helper.setVisible(R.id.ll_item_fg_home_gallery_count_container,size > 1);
        tvGalleryCount.setText(String.valueOf(size));

        //判断快速推荐的内容是否为空
        List<String> recReasons = item.getRecReasons();
        // The super recommend mark is shown below only on its first showing; a reused holder
        // hides it.
        superVip.setVisibility(View.GONE);
        // Without reasons the hint and words become INVISIBLE rather than GONE, so they keep their
        // space and the card layout does not shift between users.
        if(recReasons == null || recReasons.isEmpty()){
            cdv.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.background_grey));
            rlParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            ivHint.setVisibility(View.INVISIBLE);
            tvWords.setVisibility(View.INVISIBLE);
        }else{
            cdv.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            rlParent.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_blue_purple_corner));
            ivHint.setVisibility(View.VISIBLE);
            tvWords.setVisibility(View.VISIBLE);

            // Reasons are joined with single spaces after removing the two-character text "\n"
            // (not a newline); the list is non-empty here, so the trailing space always exists for
            // deleteCharAt. Example: ["a\nb","c"] becomes "ab c".
            StringBuilder sb = new StringBuilder();
            for (String reason : recReasons){
                sb.append(reason.replace("\\n","")).append(" ");
            }
            sb.deleteCharAt(sb.length()-1);
            tvWords.setText(sb);
            // startQuickRecmAnim leaves an already running rotation alone, so rebinding does not
            // restart it.
            startQuickRecmAnim(ivGuide);
            // The flag defaults to true and is written false on the first recommended card, so
            // later binds, including in later sessions, keep the mark hidden.
            if(SPUtils.getInstance().getBoolean("key_first_recommend",true)){
                superVip.setVisibility(View.VISIBLE);
                SPUtils.getInstance().put("key_first_recommend",false);
            }


        }

        //昵称
        String nameStr = item.getNickName()+"，"+item.getAge();
        tvName.setText(nameStr);//设置姓名和年龄

        //活跃和距离
        setSexImageAndLabelDesc(item,tvDesc,tvDesContent,ivIcon);
        //认证状态
        String videoAuthStatus[] = mContext.getResources().getStringArray(R.array.VideoVerifyStatus);
        // Index 2 of VideoVerifyStatus is the value that counts as verified, so that array must
        // have at least three entries.
        boolean isVideoAuth = TextUtils.equals(item.getRealPersonAuth(),videoAuthStatus[2]);
        // An unparsable or missing VIP status counts as false.
        boolean isNewVip = NumberUtils.parseBoolean(item.getVipStatus(),false);
        String activeTypeStrs[] = mContext.getResources().getStringArray(R.array.ActiveTypeEnum);
        String activeType = item.getActiveType();

        String sexEnum[] = mContext.getResources().getStringArray(R.array.SexEnum);
        String itemSex = item.getSex();
        // Sex matches either the resource enum (index 1 female, index 0 male) or the literal
        // Chinese character.
        boolean isFemale = TextUtils.equals(sexEnum[1],itemSex) || TextUtils.equals(itemSex,"女");
        boolean isMale = TextUtils.equals(sexEnum[0],itemSex) || TextUtils.equals(itemSex,"男");

        // setGone shows the view when true and sets GONE when false; the VIP badge appears only
        // for VIP users who are not female.
        helper.setGone(R.id.iv_item_fg_home_video_auth,isVideoAuth);
        helper.setGone(R.id.iv_item_fg_home_vip_auth,isNewVip && !isFemale);

        //设置聊一聊
        ivChat.setImageResource(R.mipmap.icon_home_hi);
        // The chat icon is reset and its pulse is kept running on each bind.
        startChatButtonAnim(ivChat,true);
        // The position is read when the click happens, not at bind time, so the listener still
        // reports the right item after the list shifts.
        ivChat.setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(this, v, helper.getAdapterPosition());
            }
        });



        List<String> tags = item.getTags();
        List<String> showTags = new ArrayList<>();

        List<MedalBean> medalBeans = item.getMedals();
        List<MedalBean> medalBeansNew = new ArrayList<>();


        //个性签名（自我介绍）
        String introdution = item.getIntroduction();
        if(!TextUtils.isEmpty(introdution)){
            tvIntro.setText(new StringBuilder().append(introdution));
        }

        // Only the first four medals are shown; a fresh adapter and layout manager are attached on
        // every bind.
        if(medalBeans == null || medalBeans.isEmpty()){
            rlv.setVisibility(View.GONE);
        }else {
            rlv.setVisibility(View.VISIBLE);
            if(medalBeans.size() > 4){
                for (int i = 0; i < 4; i++) {
                    medalBeansNew.add(medalBeans.get(i));
                }
            }else {
                medalBeansNew.addAll(medalBeans);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
            linearLayoutManager.setAutoMeasureEnabled(false);
            MedalBeanAdapter medalBeanAdapter = new MedalBeanAdapter(medalBeansNew);
            // A new adapter has no observers yet, so this passes true; it must come before
            // setAdapter, because RecyclerView refuses stable-id changes once observers are
            // registered.
            medalBeanAdapter.setHasStableIds(!medalBeanAdapter.hasObservers());
            rlv.setLayoutManager(linearLayoutManager);
            rlv.setAdapter(medalBeanAdapter);
            ((SimpleItemAnimator) rlv.getItemAnimator()).setSupportsChangeAnimations(false);
            //勋章添加点击事件
            medalBeanAdapter.setOnItemClickListener((adapter, view, position) -> UserHomePinActivity2.startOtherHomeAct(mContext,item.getAccountId(),1));
        }

        // Padding is in pixels: 6 on all sides whenever there are reasons; otherwise a bottom of
        // 25 with an introduction and 0 without. The bottom margin follows the introduction alone,
        // 25 or 0.
        if(!TextUtils.isEmpty(introdution)){//有自我介绍的时候，调整卡片的内边距和底部间距
            //有快速推荐时
            if(recReasons != null && !recReasons.isEmpty()){
                rlParent.setPadding(6,6,6,6);
            }else {
                rlParent.setPadding(0,0,0,25);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlParent.getLayoutParams();
            params.bottomMargin = 25;
            rlParent.setLayoutParams(params);
            tvIntro.setVisibility(View.VISIBLE);
            llSign.setVisibility(View.VISIBLE);
        }else if (TextUtils.isEmpty(introdution)){//并没有自我介绍的时候
            if(recReasons != null && !recReasons.isEmpty()){
                rlParent.setPadding(6,6,6,6);
            }else {
                rlParent.setPadding(0,0,0,0);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlParent.getLayoutParams();
            params.bottomMargin = 0;
            rlParent.setLayoutParams(params);
            tvIntro.setVisibility(View.INVISIBLE);
            llSign.setVisibility(View.GONE);
        }

        //标签信息
        showTags.add(item.getConstellation());//星座为默认标签
        if(item.getHeight() != 0){
            showTags.add(item.getHeight()+"cm");
        }
        if(item.getWeight() != 0){
            showTags.add(item.getWeight()+"kg");
        }

        if(tags != null){
            showTags.addAll(tags);
        }
        //设置标签，最多显示6个
        if(showTags.size() > 6){
            List<String> sixTags = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                sixTags.add(showTags.get(i));
                FlowTagAdapter flowTagAdapter = new FlowTagAdapter(mContext,sixTags,FlowTagAdapter.TAG_NEWTYPE_MOTLEY);
                flowTagAdapter.setClickAble(false);
                cglTags.setAdapter(flowTagAdapter);
            }
        }else {
            FlowTagAdapter flowTagAdapter = new FlowTagAdapter(mContext,showTags,FlowTagAdapter.TAG_NEWTYPE_MOTLEY);
            flowTagAdapter.setClickAble(false);
            cglTags.setAdapter(flowTagAdapter);
        }
    }

    /**
     * 开始或停止聊一聊按钮的缩放动画
     * @param view 按钮
     * @param state true开始，false停止
     */
    private void startChatButtonAnim(ImageView view, boolean state) {
        // With state false only the view's legacy animation is cleared.
        if(state){  //开始播放动画
            // Each cycle scales 1.0, 0.9, 1.0 over 2000 ms. The set's duration overrides the
            // children's durations, and both repeat forever. A reused view keeps the animator it
            // already runs, so binds do not pile them up.
            if (view.getTag() instanceof AnimatorSet && ((AnimatorSet) view.getTag()).isRunning()) {
                return;
            }
            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.9F,1.0F);
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.9F,1.0F);
            objectAnimatorScaleX.setRepeatCount(ValueAnimator.INFINITE);//无限重复
            objectAnimatorScaleY.setRepeatCount(ValueAnimator.INFINITE);//无限重复
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(objectAnimatorScaleX,objectAnimatorScaleY);
            animatorSet.start();
            view.setTag(animatorSet);
        }else {//停止播放
            view.clearAnimation();
        }
    }

    /**
     * 开始快速推荐动画
     * @param view 旋转的图片
     */
    private void startQuickRecmAnim(ImageView view) {
        // A new rotation starts only when none is attached or the old one has ended; an infinite
        // one never ends, so repeated binds keep the running turn.
        Animation oldAnimation = view.getAnimation();
        if(oldAnimation == null || oldAnimation.hasEnded()){ //如果这个动画为空或者已经结束了
            //开始动画
            RotateAnimation animation = new RotateAnimation(0, 359,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // The view turns 0 to 359 degrees about its center every 5000 ms at constant speed.
            animation.setDuration(5000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        }
    }

    //显示距离和活跃时间
    private void setSexImageAndLabelDesc(HomeBean item, RelativeLayout llDesc, TextView tvDesc,
                                                 ImageView ivIcon) {
        // The label text becomes GONE only when both values are empty; otherwise getLabelStr
        // builds the text and decides the indicator.
        String activeTime = item.getActiveTime();//活跃时间
        String distance = item.getDistance();//距离

        // The text and the indicator are hidden only when both active time and distance are empty.
        if(TextUtils.isEmpty(activeTime) && TextUtils.isEmpty(distance)){
            tvDesc.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
        }else {
            tvDesc.setVisibility(View.VISIBLE);
            //加载距离和活跃状态
            CharSequence charSequence = getLabelStr(item,ivIcon);
            tvDesc.setText(charSequence);
        }
    }


    /**
     * The indicator shows only for 在线 or 刚刚活跃. With time "在线" and distance "1.2" the result is "
     * 在线｜距离你1.2km"; with time alone it ends in "｜"; with distance alone it is "距离你1.2km".
     */
    private CharSequence getLabelStr(HomeBean item, ImageView ivIcon){
        String activeTime = item.getActiveTime();//活跃时间
        String distance = item.getDistance();//距离
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        if (!TextUtils.isEmpty(activeTime)) {
            //活跃状态图标，不同的状态就显示不同的状态
            if(activeTime.equals("在线") || activeTime.equals("刚刚活跃")){
                ivIcon.setVisibility(View.VISIBLE);
            }else {
                ivIcon.setVisibility(View.GONE);
            }

            builder.appendText(" "+activeTime+"｜");
        }else {
            ivIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(distance)) {
            builder.appendText("距离你").appendText(distance).appendText("km");
        }
        return builder.build();
    }

    //大图预览勋章图片
    private void setMedalImagePlusDisplay(List<MedalBean> medalBeans,int position) {

        // A null list or an out-of-range position opens nothing.
        if(medalBeans == null || position < 0 || position >= medalBeans.size()){
            return;
        }
        // URLs keep the medals' order, so position still points at the tapped medal in the
        // preview.
        ArrayList<String> data = new ArrayList<>();

        //优先使用userImgUrl，为空时使用imgUrl
        for (int i = 0; i < medalBeans.size(); i++) {
            MedalBean medalBean = medalBeans.get(i);
            String userImgUrl = medalBean.getUserImgUrl();
            String imgUrl = medalBean.getImgUrl();
            if(TextUtils.isEmpty(userImgUrl)){
                data.add(imgUrl);
            }else {
                data.add(userImgUrl);
            }
        }
        BGAPhotoPreviewActivity.IntentBuilder  builder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
        builder.previewPhotos(data)//预览列表数据
                .currentPosition(position);//当前点击图片的位置
        //有写存储权限时设置图片保存目录
        if(PermissionUtils.isPermissionGranted(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
            File file = new File(Environment.getExternalStorageDirectory(), "MagnifyDownload");
            builder.saveImgDir(file);
        }
        mContext.startActivity(builder.build());
    }
    //回收时移除勋章列表的分割装饰
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
            removeItemDecoration(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView recyclerView = holder.getView(R.id.rlv_fg_home_card);

        // The count check stops repeated attaches from stacking decorations, which would widen the
        // gaps each time.
        if(recyclerView.getItemDecorationCount()<1) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The first medal gets no left gap and every other child gets dp_8; four
                    // medals give 0, 8dp, 8dp, 8dp. A view without a position (-1) also gets dp_8.
                    int index = parent.getChildAdapterPosition(view);
                    if (index == 0) {
                        outRect.left = 0;
                    } else {
                        outRect.left = paddingLeft;
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Detaching removes the decoration, and attaching adds it back, so the two stay paired.
        super.onViewDetachedFromWindow(holder);
        removeItemDecoration(holder);
    }

    /**
     * Only index 0 is removed, which is the single decoration added on attach.
     */
    private void removeItemDecoration(BaseViewHolder holder){
        RecyclerView recyclerView = holder.getView(R.id.rlv_fg_home_card);
        if(recyclerView.getItemDecorationCount()>0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Takes four views and has an empty body, so calling it changes nothing.
     */
    private void setNameWhite(RelativeLayout llDesc, TextView tvDesc, RelativeLayout llName, View div){
    }

}
