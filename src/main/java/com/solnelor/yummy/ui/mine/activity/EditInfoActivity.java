/*
 * Lets a user edit their profile (six photo slots, nickname, birthday, height, weight, income,
 * hometown, signature, education and profession) and sends the changed fields plus the current
 * photo list. The baseline record comes from the launch intent or saved state, or else is fetched
 * through the presenter, and setUserInfo fills the views and sets the wheel picker's starting
 * positions from it. Wheel picks are stored in mTempUploadBean, while the three text fields are
 * read straight from their views, and each check*Edited method compares one of these with the
 * baseline. A photo picked from the gallery fills the first free slot and is uploaded at once; the
 * presenter's callbacks map the returned URL onto that slot's local path, so saving can send
 * network URLs in slot order. Leaving with changes, by the back key or the header arrow, opens a
 * dialog that either discards them or runs the same save as the header button.
 */
package com.solnelor.yummy.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solnelor.yummy.R;
import com.solnelor.yummy.base.app.BaseCustomActivity;
import com.solnelor.yummy.constant.GlideEngine;
import com.solnelor.yummy.model.ImageAudioType;
import com.solnelor.yummy.model.UserInfoBean;
import com.solnelor.yummy.ui.dynamic.adapter.ImageDynamicAdapter;
import com.solnelor.yummy.ui.mine.adapter.ImageEditAdapter;
import com.solnelor.yummy.ui.mine.contract.EditInfoContract;
import com.solnelor.yummy.ui.mine.presenter.EditInfoPresenter;
import com.solnelor.yummy.widget.CustomItemTouchHelperCallBack;
import com.solnelor.yummy.widget.library.type.RegionBean;
import com.solnelor.yummy.widget.library.utils.AddressUtils;
import com.solnelor.yummy.widget.library.utils.DialogLoadingUtil;
import com.solnelor.yummy.widget.library.utils.PermissionUtils;
import com.solnelor.yummy.widget.popup.LeftAndRightPop;
import com.solnelor.yummy.widget.popup.PermissionSetPopup;
import com.solnelor.yummy.widget.popup.WheelPickerPopup;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the listener for three things: the wheel picker's selections, the presenter's results,
 * and the buttons of the leave-or-save dialog (onPopCancel and onDoEnsureStep).
 */
public class EditInfoActivity extends BaseCustomActivity implements WheelPickerPopup.OnWheelSelectListener,
        EditInfoContract.View, LeftAndRightPop.OnLeftAndRighttListener {

    /**
     * Besides naming the class, this is the key under which the user record travels, both as an
     * intent extra and in the saved instance state.
     */
    public static final String TAG = EditInfoActivity.class.getSimpleName();

    @BindView(R.id.nsl_act_edit_info)
    NestedScrollView scrollView;
    @BindView(R.id.rlv_act_edit_info_photo)
    RecyclerView rlvPhotoContainer;
    @BindView(R.id.et_act_edit_info_nick)
    EditText etNick;
    @BindView(R.id.ll_act_edit_info_birthday_container)
    LinearLayout llBirthdayContainer;
    @BindView(R.id.tv_act_edit_info_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_act_edit_info_height_container)
    LinearLayout llHeightContainer;
    @BindView(R.id.tv_act_edit_info_height)
    TextView tvHeight;
    @BindView(R.id.ll_act_edit_info_weight_container)
    LinearLayout llWeightContainer;
    @BindView(R.id.tv_act_edit_info_weight)
    TextView tvWeight;
    @BindView(R.id.ll_act_edit_info_income_container)
    LinearLayout llIncomeContainer;
    @BindView(R.id.tv_act_edit_info_income)
    TextView tvIncome;
    @BindView(R.id.ll_act_edit_info_home_container)
    LinearLayout llHomeContainer;
    @BindView(R.id.tv_act_edit_info_home)
    TextView tvHome;
    @BindView(R.id.ll_act_edit_info_sign_container)
    LinearLayout llSignContainer;
    @BindView(R.id.et_act_edit_info_friend_said)
    EditText etFriendSaid;
    @BindView(R.id.tv_act_edit_info_friend_said_input_count)
    TextView tvFriendSaidInputCount;
    @BindView(R.id.ll_act_edit_info_education_container)
    LinearLayout llEducationContainer;
    @BindView(R.id.tv_act_edit_info_education)
    TextView tvEducation;
    @BindView(R.id.ll_act_edit_info_job_container)
    LinearLayout llJobContainer;
    @BindView(R.id.et_act_edit_info_job)
    EditText etJob;
    @BindView(R.id.tv_headerview_right_txt)
    TextView tvHeaderRightTxt;
    @BindView(R.id.ctl_empty_layout_root)
    View emptyView;
    @BindView(R.id.iv_empty_image)
    ImageView emptyImage;
    @BindView(R.id.tv_empty_dir)
    TextView emptyDir;

    private EditInfoPresenter presenter;
    private WheelPickerPopup wheelPickerPopup;
    /**
     * Holds only the values picked on wheels: birthday, height, weight, income, education and the
     * hometown codes. Fields never picked stay null or 0, and the check methods read null or 0 as
     * "not edited".
     */
    private UserInfoBean mTempUploadBean;
    /**
     * The profile as loaded, which is the baseline for every edit check. It stays null until the
     * intent or the server supplies it, and while it is null both the save button and the back
     * arrow simply finish.
     */
    private UserInfoBean mUserInfoFrom;
    private LeftAndRightPop leftAndRightPop;

    private SparseArray<Uri> imageRequestUris;

    /**
     * Nickname, profession and signature limits are applied as input filters in
     * setEditTextMaxLengthFilter; the signature limit also appears in the character counter.
     */
    private int maxNickLengths = 8;
    private int maxJobLengths = 20;
    private int maxFriendSaidLengths = 50;
    private int maxPersonalTagCount = 50;
    /**
     * Sets both the number of grid slots built in initImageAdapter and the gallery cap: the cap is
     * this number minus the slots already filled, so with 2 filled the user may pick up to 4.
     */
    private int maxSelectedPhotos = 6;
    private List<String> urls = new ArrayList<>();

    /**
     * Key for the list of photo URLs that failed audit, used both as an intent extra and in the
     * saved state.
     */
    private static final String FAILED_URLS = "audit_unquicnil_image_urls";
    /**
     * A slot whose network URL is in this list gets audit status 2. When the list is non-empty,
     * saving first checks that the head photo is not in status 2.
     */
    private ArrayList<String> mFailedUrls;
    private Uri imageCropedUri;
    private Uri imageCameraUri;
    private RxPermissions rxPermissions;
    /**
     * The photo URLs to send on save. syncImageUrls clears it and rebuilds it from the slots just
     * before the request is built.
     */
    private List<String> newImageUrls;
    /**
     * Set to true when a batch of uploaded URLs comes back, and reset to false when an upload
     * fails or a new photo is inserted.
     */
    private boolean isHadUpdatePhotos;

    /**
     * Starts the editor without a user record, so initUserInfoFromIntent falls through to fetching
     * the profile from the server.
     */
    public static void launchEditInfoAct(Context context, ArrayList<String> urls) {
        if (context == null) return;
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra(FAILED_URLS, urls);
        context.startActivity(intent);
    }

    /**
     * Starts the editor with a ready record, which is passed as a Serializable extra under TAG;
     * the form then shows at once, with no fetch.
     */
    public static void launchEditInfoAct(Context context, UserInfoBean user, ArrayList<String> urls) {
        if (context == null) return;
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra(FAILED_URLS, urls);
        intent.putExtra(TAG, user);
        context.startActivity(intent);
    }

    /**
     * The presenter must exist before initUserInfoFromIntent, because a missing record makes it
     * call presenter.getUserDetailInfo straight away. That method also sets view visibility, so
     * the views must already be bound when this runs.
     */
    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        presenter = new EditInfoPresenter(this);
        initUserInfoFromIntent(savedInstanceState);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_edit_info;
    }

    /**
     * initImageAdapter must run before initItemTouchHelper, because the drag callback is built
     * around adapterImage and would get null otherwise.
     */
    @Override
    public void initView() {
        newImageUrls = new ArrayList<>();

        initHeader();
        setEditTextMaxLengthFilter();

        initWheelPop();
        initImageAdapter();
        initItemTouchHelper();
    }

    /**
     * If the record is still being fetched, setUserInfo returns at once. showUserDetailInfo calls
     * it again once the data arrives.
     */
    @Override
    public void initData() {
        setUserInfo();
    }

    @Override
    public void initListener() {

    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        isHadUpdatePhotos = false;
        setHeaderTitle(R.string.edit_info);
        // With no baseline there is nothing to compare, so the arrow just finishes. Otherwise the
        // dialog is created once, on first use, and reused; its buttons land in onPopCancel, which
        // discards, and onDoEnsureStep, which saves.
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> {
            if (mUserInfoFrom == null) {
                finish();
                return;
            }
            if (isUserInfoEdited()) {
                if (leftAndRightPop == null) {
                    leftAndRightPop = new LeftAndRightPop(this);
                    leftAndRightPop.setOnLeftAndRighttListener(this);
                }
                leftAndRightPop.showPopupWindow();
            } else {
                finish();
            }
        });
        // The save button and the dialog's ensure button run the same path. The head photo check
        // may stop the save and show its own dialog instead.
        setHeaderRightTxt(R.string.save, v -> {
            if (mUserInfoFrom == null) {
                finish();
                return;
            }
            // 检查数据合理性
            if (checkUserProfilePhotoRationality(true)) { // 合理
                // 操作上传
                if (isHadUpdatePhotos) { // 有图片更新，上传用户信息
                    uploadUserInfoToServer();
                } else { // 没有图片更新，上传用户其它信息
                    uploadUserInfoToServer();
                }
            }
        });
    }

    /**
     * 检查用户信息是否修改
     *
     * @return true:修改，false：未修改
     */
    private boolean isUserInfoEdited() {
        // The checks short-circuit at the first changed field. Every one of them reads
        // mUserInfoFrom, so callers must make sure it is non-null first, as the back arrow and
        // onKeyDown do.
        return checkUserPhotoEdited() ||
                checkNickNameEdited()  ||
                checkBirthdayEdited()  ||
                checkHeightEdited()    ||
                checkWeightEdited()    ||
                checkIncomeEdited()    ||
                checkSignatureEdited() ||
                checkHomeProvinceEdited() ||
                checkHomeCityEdited()     ||
                checkEducationEdited()    ||
                checkProfessionEdited();
    }

    /**
     * 检查用户照片合理性
     */
    private boolean checkUserProfilePhotoRationality(boolean isManualSaved) {
        // The check runs only when there are audit-failed URLs. A head slot (index 0) with status
        // 2 blocks the save. With isManualSaved true, from the save button, cancelling just closes
        // the dialog; with false, from the leave dialog, cancelling also finishes the activity
        // without saving. Confirming only closes the dialog so the user can change the head photo.
        if (mFailedUrls != null && !mFailedUrls.isEmpty()) {
            List<ImageAudioType> dataList = adapterImage.getData();
            if (dataList.isEmpty()) return true;
            // 头像审核不通过
            if (dataList.get(0).getAuditStatus() == 2) {
                final LeftAndRightPop pop = new LeftAndRightPop(this);
                pop.setContent("您的头像不合规，请先修改头像？");
                pop.setEnsureText("确认");
                pop.setCancelText("取消");
                pop.setOnLeftAndRighttListener(new LeftAndRightPop.OnLeftAndRighttListener() {
                    @Override
                    public void onPopCancel() {
                        pop.dismiss();
                        if (!isManualSaved) finish();
                    }

                    @Override
                    public void onDoEnsureStep() {
                        pop.dismiss();
                    }
                });
                pop.showPopupWindow();
                return false;
            }
        }
        return true;
    }


    /**
     * 上传用户头像
     * @param path 用户头像
     */
    private void uploadPhotoToServer(String path) {
        if (path != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // 个人头像
            builder.addFormDataPart("type", "1");

            List<String> localPaths = new ArrayList<>();

            if (path != null
                    && !TextUtils.equals(path, ImageEditAdapter.TAG_ADD)
                    && !path.startsWith("http")) { // 本地图片
                localPaths.add(path);
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("imageFile", file.getName(), requestBody);
            } else {
                return;
            }

            List<MultipartBody.Part> parts = builder.build().parts();
            presenter.setImageLocalPaths(localPaths);
            presenter.uploadImageList(parts);
            DialogLoadingUtil.showLoadingDialog(this);
        } else {
            // 上传用户信息
            uploadUserInfoToServer();
        }

    }
    /**
     * Saved state is read in preference to the intent, so a recreated activity uses what
     * onSaveInstanceState wrote under the same keys. The instanceof checks also reject a missing
     * extra, because null is not an instance of anything. A fresh mTempUploadBean is created on
     * every call.
     */
    private void initUserInfoFromIntent(Bundle savedInstanceState) {
        mTempUploadBean = new UserInfoBean();

        Serializable usrInfo;
        Serializable failedUrls;
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            usrInfo = intent.getSerializableExtra(TAG);
            failedUrls = intent.getSerializableExtra(FAILED_URLS);
        } else {
            usrInfo = savedInstanceState.getSerializable(TAG);
            failedUrls = savedInstanceState.getSerializable(FAILED_URLS);
        }
        if (failedUrls instanceof ArrayList) {
            // The cast is unchecked; every element is taken to be a String URL.
            mFailedUrls = (ArrayList<String>) failedUrls;
        }
        if (usrInfo instanceof UserInfoBean) {
            mUserInfoFrom = (UserInfoBean) usrInfo;
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            getUserInfoFromServer();
        }
        emptyDir.setText("");
    }

    /**
     * The form stays invisible and the save label is emptied until showUserDetailInfo restores
     * both; failedGetUserDetail shows the empty view instead.
     */
    private void getUserInfoFromServer() {
        scrollView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
        DialogLoadingUtil.showLoadingDialog(this, false);
        tvHeaderRightTxt.setText("");
        presenter.getUserDetailInfo();
    }

    /**
     * 设置EditText的最大长度以及输入次数统计提示
     */
    private void setEditTextMaxLengthFilter() {
        // 最外层限制
        etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNickLengths)});
        etFriendSaid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxFriendSaidLengths)});
        etJob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxJobLengths)});

        // The counter starts with the formatted resource text. onFriendSaidChanged switches it to
        // an "n/50" form once text is typed, and back to this text when the field is blank.
        tvFriendSaidInputCount.setText(getString(R.string.fifty_words, maxFriendSaidLengths));
    }

    /**
     * 初始化弹出式PopupWindow
     */
    private void initWheelPop() {
        imageRequestUris = new SparseArray<>();

        wheelPickerPopup = new WheelPickerPopup(this);
        wheelPickerPopup.setOnWheelSelectListener(this);
    }

    private void setTextSizeAndColor(TextView view, int strId) {
        setTextSizeAndColor(view, getString(strId), true);
    }

    private void initImageAdapter() {
        // The grid always starts as six add-placeholder slots. This class fills them in place and
        // reorders them, but never adds or removes slots, so the index still identifies a slot.
        List<ImageAudioType> dataSet = new ArrayList<>();
        // 内容为空显示添加按钮
        for (int i = 0; i < maxSelectedPhotos; i++) {
            dataSet.add(ImageEditAdapter.getAddType());
        }

        adapterImage = new ImageEditAdapter(this, dataSet);
        // With three columns, the six slots show as two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlvPhotoContainer.setLayoutManager(layoutManager);
        rlvPhotoContainer.setAdapter(adapterImage);
        // Only a placeholder opens the picker; tapping a photo that is already filled does nothing
        // here.
        adapterImage.setOnItemClickListener((adapter, view, position) -> {
                ImageAudioType imageAudioType = adapterImage.getItem(position);
                String url = imageAudioType == null ? null : imageAudioType.getUrl();
                if (TextUtils.equals(url, ImageEditAdapter.TAG_ADD)) {
                    // 从相册或者相机选择图像
                    openGalleryAndCamera();
                }
        });

        adapterImage.setOnDeleteLisenter(new ImageEditAdapter.DeleteLisenter() {
            @Override
            public void delete(int position) {
                // Saving rebuilds the photo list from the slots, so a delete needs nothing here.
            }
        });
    }

    private ImageEditAdapter adapterImage;
    private void initItemTouchHelper() {
        rxPermissions = new RxPermissions(this);

        // 禁掉RecyclerView的滚动触发overScroll,防止滚动回弹效果
        rlvPhotoContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Reordering is a remove followed by an insert on the adapter's own list. For example,
        // moving from 0 to 2 turns [A, B, C] into [B, C, A]. Because slot 0 is the head photo and
        // both syncImageUrls and checkUserPhotoEdited go by index, a drag changes the head photo,
        // the order that is sent, and whether the photos count as edited.
        CustomItemTouchHelperCallBack customItemTouchHelperCallBack = new CustomItemTouchHelperCallBack(adapterImage) {
            @Override
            public void moveItem(int fromPosition, int toPosition) {
                List<ImageAudioType> photoList = adapterImage.getData();
                ImageAudioType imagLib = photoList.get(fromPosition);
                photoList.remove(fromPosition);
                photoList.add(toPosition, imagLib);
                adapterImage.notifyItemMoved(fromPosition, toPosition);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(customItemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(rlvPhotoContainer);
    }

    /**
     * 读取本地地址json
     */
    private void loadRegionList() {
        // The region JSON is read from the assets with a callback. The hometown text and its wheel
        // positions are set only once it arrives, and doSetHome ignores taps until then.
        AddressUtils.getJson(EditInfoActivity.this, "adcode.json", regionBeans -> {
            wheelPickerPopup.setRegionBeans(regionBeans);
            showUserHometown();
        });
    }

    /**
     * 设置用户的信息
     */
    private void setUserInfo() {
        if (mUserInfoFrom == null){
            return;
        }
        // 加载本地地址信息
        loadRegionList();

        // 设置用户相册
        List<String> photos = mUserInfoFrom.getUserPhoto();
        // The first photos fill slots in order. Slot 0 takes its audit status from the account
        // status, and the others take theirs from the failed-URL list. For example, with photos
        // [u1, u2], slots 0 and 1 get u1 and u2, and slots 2 to 5 keep their placeholder but still
        // have their status recomputed. Photos beyond the slot count are not shown. newImageUrls
        // is seeded with the URLs that are shown.
        List<ImageAudioType> dataSet = adapterImage.getData();

        if (photos != null && !photos.isEmpty()) {
            // 用户显示适配器展示部分
            int photoCount = photos.size();
            if (newImageUrls == null) {
                newImageUrls = new ArrayList<>();
            }
            newImageUrls.clear();
            for (int i = 0; i < dataSet.size(); i++) {
                ImageAudioType audioType = dataSet.get(i);
                if (i < photoCount) {
                    String url = photos.get(i);
                    int authStatus = checkUrlAuditStatus(url, i == 0);
                    audioType.setAuditStatus(authStatus);
                    audioType.setUrl(url);
                    newImageUrls.add(url);
                } else {
                    int authStatus = checkUrlAuditStatus(audioType.getUrl(), false);
                    audioType.setAuditStatus(authStatus);
                }
            }
        }
        // 更新图片
        adapterImage.notifyDataSetChanged();

        // 设置昵称
        String nickName = mUserInfoFrom.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // The cursor is moved to the end of the filled nickname so typing appends to it.
            setTextSizeAndColor(etNick, nickName, false);
            etNick.setSelection(etNick.getText().length());
        }

        // 设置生日
        showUserBirthday();
        // 设置身高体重
        showUserHeightAndWeight();
        // 设置收入
        showUserIncome();
        // 设置个性签名
        String personalSignature = mUserInfoFrom.getPersonalSignature();
        if (!TextUtils.isEmpty(personalSignature)) {
            setTextSizeAndColor(etFriendSaid, personalSignature, false);
        }
        // 设置学历
        showUserEducation();
        // 设置职业
        String profession = mUserInfoFrom.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            setTextSizeAndColor(etJob, profession, false);
        }
    }


    /**
     * 检查当前地址的可用状态
     */
    private int checkUrlAuditStatus(String url, boolean isHead) {
        // For the head slot the account status is translated: 0 becomes 1, 1 becomes 3 and 2
        // becomes 2, and status 2 is what checkUserProfilePhotoRationality treats as rejected. Any
        // other account status falls through to the failed-URL lookup.
        if (isHead && mUserInfoFrom != null) {
            // 头像使用用户审核状态
            int status = mUserInfoFrom.getUserAuditStatus();
            if (status == 0) {
                return 1;
            } else if (status == 1) {
                return 3;
            } else if (status == 2) {
                return 2;
            }
        }

        // 查询不合规图片是否为现在网络图片
        if (mFailedUrls != null && !mFailedUrls.isEmpty()
                && !TextUtils.isEmpty(url)
                && url.startsWith("http")) {
            for (String failedUrl: mFailedUrls) {
                if (TextUtils.equals(url, failedUrl)) {
                    return 2;
                }
            }
        }

        return 0;
    }

    // ========================= 显示用户信息 start =========================
    private void showUserBirthday() {
        // 2010-10-10
        String birthday = mUserInfoFrom.getBirthday();
        if (TextUtils.isEmpty(birthday)) return;
        // A string that fails to parse leaves date null, and then neither the text nor the wheels
        // change. The year wheel counts from 1980. For example, 1995-07-03 gives wheel positions
        // 15, 6 and 2 and the text "1995年/07月/03日".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) return;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        wheelPickerPopup.setWheelTypeDefaultPosition(1, year - 1980);
        wheelPickerPopup.setWheelTypeDefaultPosition(2, month - 1);
        wheelPickerPopup.setWheelTypeDefaultPosition(3, day - 1);

        StringBuilder builder = new StringBuilder();
        builder.append(year).append("年").append("/");
        if (month < 10) {
            builder.append(0);
        }
        builder.append(month).append("月").append("/");
        if (day < 10) {
            builder.append(0);
        }
        builder.append(day).append("日");
        setTextSizeAndColor(tvBirthday, builder.toString(), false);
    }

    /**
     * 显示身高体重
     */
    private void showUserHeightAndWeight() {
        // A value of 0 means the field is unset and is skipped. The wheel positions are offsets:
        // height 172 gives position 22 (from 150), and weight 60 gives position 25 (from 35).
        int height = mUserInfoFrom.getHeight();
        if (height != 0) {
            setTextSizeAndColor(tvHeight, height + "cm", false);
            wheelPickerPopup.setWheelTypeDefaultPosition(4, height - 150);
        }

        int weight = mUserInfoFrom.getWeight();
        if (weight != 0) {
            setTextSizeAndColor(tvWeight, weight + "kg", false);
            wheelPickerPopup.setWheelTypeDefaultPosition(10, weight - 35);
        }
    }

    /**
     * 显示收入
     */
    private void showUserIncome() {
        // IncomeEnum and IncomeStr are parallel arrays. The stored enum's index picks the display
        // string and is also the wheel position. An unknown or null income gives -1, and nothing
        // is shown.
        String income = mUserInfoFrom.getIncome();
        String[] incomeEnums = getResources().getStringArray(R.array.IncomeEnum);
        String[] incomeStrings = getResources().getStringArray(R.array.IncomeStr);
        int index = getIndexOf(incomeEnums, income);
        if (index != -1) {
            setTextSizeAndColor(tvIncome, incomeStrings[index], false);
            wheelPickerPopup.setWheelTypeDefaultPosition(5, index);
        }
    }

    /**
     * 显示家乡
     */
    private void showUserHometown() {
        // The province is found by code among the top-level regions and the city among its
        // children. If the city is not there, it is searched for one level further down, under the
        // first child, so that province must have at least one child. The city name is appended
        // only when it differs from the province name, so a place whose two labels are equal shows
        // once.
        int homeProvince = mUserInfoFrom.getHomeProvince();
        int homeCity = mUserInfoFrom.getHomeCity();

        StringBuilder builder = new StringBuilder();
        List<RegionBean> regionBeans = wheelPickerPopup.getRegionBeans();
        if (regionBeans == null) {
            return;
        }
        int provinceIndex = AddressUtils.getRegionBeanIndexFromCode(regionBeans, homeProvince);
        if (provinceIndex == -1) { // 未查出用户对应的省份，返回
            return;
        }
        wheelPickerPopup.setWheelTypeDefaultPosition(6, provinceIndex);
        RegionBean provinceRegionBean = regionBeans.get(provinceIndex);
        String provinceName = provinceRegionBean.getLabel();
        builder.append(provinceName);

        List<RegionBean> cityRegionBeans = provinceRegionBean.getChildren();
        int cityIndex = AddressUtils.getRegionBeanIndexFromCode(cityRegionBeans, homeCity);
        String cityName = null;
        if (cityIndex == -1) { // 未查出对应城市，尝试在第一个子项的下级中查找
            List<RegionBean> cityBrotherBeans = cityRegionBeans.get(0).getChildren();
            cityIndex = AddressUtils.getRegionBeanIndexFromCode(cityBrotherBeans, homeCity);
            if (cityIndex != -1) {
                cityName = cityBrotherBeans.get(cityIndex).getLabel();
            }
        } else {
            RegionBean cityRegionBean = cityRegionBeans.get(cityIndex);
            cityName = cityRegionBean.getLabel();
        }

        if (cityName != null && !TextUtils.equals(cityName, provinceName)) {
            // 拼接城市名称
            builder.append(cityName);
        }

        wheelPickerPopup.setWheelTypeDefaultPosition(7, cityIndex);
        setTextSizeAndColor(tvHome, builder.toString(), false);
    }

    /**
     * 显示学历
     *
     */
    private void showUserEducation() {
        String education = mUserInfoFrom.getEducation();
        String[] educationEnums = getResources().getStringArray(R.array.EducationEnum);
        String[] educationStrings = getResources().getStringArray(R.array.EducationStr);
        int index = getIndexOf(educationEnums, education);
        if (index != -1) {
            setTextSizeAndColor(tvEducation, educationStrings[index], false);
            wheelPickerPopup.setWheelTypeDefaultPosition(9, index);
        }
    }

    /**
     * This is a linear scan with the null-safe TextUtils.equals. The first match wins, so with
     * duplicates the lower index is returned. A null array or no match returns -1.
     */
    private int getIndexOf(String[] texts, String obj) {
        if (texts != null) {
            for (int i = 0; i < texts.length; i++) {
                String text = texts[i];
                if (TextUtils.equals(text, obj)) {
                    return i;
                }
            }
        }
        return -1;
    }
    // ========================= 显示用户信息  end  =========================
    private void setTextSizeAndColor(TextView view, String text, boolean isHint) {
        // EditTexts get either the hint or the text and keep their own colour. Plain TextViews get
        // the text, with black7f for hints and black26 for values. Hints use the 12sp dimension
        // and values the 16sp one, both applied in pixels.
        int blackColor = ContextCompat.getColor(this, R.color.black7f);
        int grayColor = ContextCompat.getColor(this, R.color.black26);
        int smallSize = getResources().getDimensionPixelSize(R.dimen.sp_12);
        int size = getResources().getDimensionPixelSize(R.dimen.sp_16);

        if (view instanceof EditText) {
            EditText etView = (EditText) view;
            if (isHint) {
                etView.setHint(text);
            } else {
                etView.setText(text);
            }
        } else {
            view.setText(text);
            view.setTextColor(isHint ? blackColor : grayColor);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, isHint ? smallSize : size);
    }

    /**
     * The size follows the content: while the field is empty the smaller hint size applies, and
     * once there is text the normal size does. Each text watcher below calls this method.
     */
    private void setEditTextSize(EditText etView) {
        Editable text = etView.getText();
        int smallSize = getResources().getDimensionPixelSize(R.dimen.sp_12);
        int size = getResources().getDimensionPixelSize(R.dimen.sp_16);
        etView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtils.isEmpty(text) ? smallSize : size);
    }

    /**
     * A retry from the error view. Its result arrives in showUserDetailInfo or
     * failedGetUserDetail, which decide which view shows.
     */
    @OnClick(R.id.tv_empty_dir)
    public void reloadUserInfo(View view) {
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        // 再次重新获取用户信息
        DialogLoadingUtil.showLoadingDialog(this, false);
        presenter.getUserDetailInfo();
    }

    @OnTextChanged(value = R.id.et_act_edit_info_nick ,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNickChanged(Editable text) {
        setEditTextSize(etNick);
    }

    @OnTextChanged(value = R.id.et_act_edit_info_friend_said,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFriendSaidChanged(Editable text) {
        // The counter counts trimmed text, so leading and trailing spaces are not counted. For
        // example, "  hi " shows "2/50". Text that trims to empty shows the initial resource text
        // again.
        String friendSaid = text.toString().trim();
        int textLength = 0;
        if (TextUtils.isEmpty(friendSaid)) {
            tvFriendSaidInputCount.setText(getString(R.string.fifty_words, maxFriendSaidLengths));
        } else {
            textLength = friendSaid.length();
            tvFriendSaidInputCount.setText(textLength + "/" + maxFriendSaidLengths);
        }
        setEditTextSize(etFriendSaid);
    }

    @OnTextChanged(value = R.id.et_act_edit_info_job,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onProfessionChanged(Editable text) {
        setEditTextSize(etJob);
    }

    /**
     * 打开本地相机
     */
    private void openLocalCamera() {
        imageCameraUri = generateImageUri(false);
        if (imageCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 打开图库选择图片
     */
    private void startGalleryAct() {
        // Filled slots are counted to set the selection cap. The picker opens only from a
        // placeholder, so at least one slot is free and the cap is at least 1.
        List<ImageAudioType> dataList = adapterImage.getData();
        int count = 0;
        for (ImageAudioType audioType: dataList) {
            String url = audioType.getUrl();
            if (!TextUtils.equals(url, ImageEditAdapter.TAG_ADD)) {
                count++;
            }
        }

        PictureSelector.create(EditInfoActivity.this)
                // 打开相册
                .openGallery(PictureMimeType.ofImage())
                // 设置图片加载引擎
                .loadImageEngine(GlideEngine.createGlideEngine())
                // 设置图片主题样式
                .theme(R.style.picture_QQ_style)
                // 不使用自定义相机
                .isUseCustomCamera(false)
                // 是否显示相机图标
                .isCamera(true)
                // 设置要选择的图片的最大数量
                .maxSelectNum(maxSelectedPhotos - count)
                // 最少选择数量
                .minSelectNum(1)
                // 每行显示个数
                .imageSpanCount(4)
                // 设置图片选择模式
                .selectionMode(PictureConfig.MULTIPLE)
                // 确定单选多选后，是立即返回还是等用户点击完成后再返回
                .isSingleDirectReturn(true)
                //设置预览图片
                .previewImage(true)
                // 是否显示相机按钮icon
                .isCamera(true)
                // 是否可裁剪
                .enableCrop(true)
                // 设置压缩质量
                .compressQuality(90)
                // 是否进行图片压缩
                .compress(true)
                // 不进行压缩的阈值(kb)
                .minimumCompressSize(700)
                // 是否可旋转图片
                .rotateEnabled(false)
                // 设置裁剪比例
                .withAspectRatio(3, 5)
                // 是否显示裁剪网格
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request is handled. For each result the compressed path is preferred
        // and the cropped path used otherwise; an item with neither is skipped. Each path goes
        // into the next free slot and starts its own upload.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 来自图库或摄像头的返回值
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media: selectList) {
                    // 优先使用压缩图，其次裁剪图
                    if (media.isCompressed()) {
                        insertPhotoToAdapter(media.getCompressPath());
                    } else if (media.isCut()) {
                        insertPhotoToAdapter(media.getCutPath());
                    }
                }
            }
        }
    }

    // 设置生日
    @OnClick(R.id.ll_act_edit_info_birthday_container)
    public void doSetBirthday(View view) {
        // onSelectWheelContent dispatches on the types array it receives, which matches the sets
        // chosen here: 1, 2 and 3 for birthday, 4 for height, 10 for weight, 5 for income, 6 and 7
        // for hometown, and 9 for education.
        int[] wheelTypes = new int[]{1, 2, 3};
        wheelPickerPopup.setWheelTypes(wheelTypes);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_height_container)
    public void doSetHeight(View view) {
        int[] wheelTypes = new int[]{4};
        wheelPickerPopup.setWheelTypes(wheelTypes);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_sign_container)
    public void doSign(View view) {
        // The current record is passed under "userinfo", and the screen is started for result with
        // request code 201.
        Intent relationshipIntent = new Intent(this, MyLabActivity.class);
        relationshipIntent.putExtra("userinfo", mUserInfoFrom);
        startActivityForResult(relationshipIntent, 201);
    }

    @OnClick(R.id.ll_act_edit_info_weight_container)
    public void doSetWeight(View view) {
        int[] wheelTypes = new int[]{10};
        wheelPickerPopup.setWheelTypes(wheelTypes);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_income_container)
    public void doSetIncome(View view){
        int[] wheelTypes = new int[]{5};
        wheelPickerPopup.setWheelTypes(wheelTypes);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_home_container)
    public void doSetHome(View view) {
        // The province and city wheels need the region list, so a tap before loadRegionList has
        // finished does nothing.
        if (wheelPickerPopup.getRegionBeans() == null) {
            return;
        }
        // 家乡（省,市）
        int[] wheelTypes = new int[]{6, 7};
        wheelPickerPopup.setWheelTypes(wheelTypes);
        wheelPickerPopup.showPopupWindow();
    }

    @OnClick(R.id.ll_act_edit_info_education_container)
    public void doSetEducation(View view) {
        int[] wheelTypes = new int[]{9};
        wheelPickerPopup.setWheelTypes(wheelTypes);
        wheelPickerPopup.showPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the baseline record and the failed list are written, under the keys
        // initUserInfoFromIntent reads. Wheel picks kept in mTempUploadBean are not written here.
        outState.putSerializable(TAG, mUserInfoFrom);
        outState.putSerializable(FAILED_URLS, mFailedUrls);
    }

    @Override
    public void showImageUrls(String url) {
        // Maps the local photo it was uploaded from to the URL, appends the URL, then removes
        // duplicates keeping first-occurrence order. A new list instance replaces the old one.
        if (!TextUtils.isEmpty(url)) {
            List<String> localPaths = presenter.getImageLocalPaths();
            if (localPaths != null && localPaths.size() == 1) {
                adapterImage.setHttpUrlByLocalPath(localPaths.get(0), url);
            }
            newImageUrls.add(url);
            newImageUrls = new ArrayList<>(new LinkedHashSet<>(newImageUrls));
        }
    }

    /**
     * Rebuilds the photo list to save from the slots in their order: a network photo as it is, a
     * local one by the URL it was uploaded as. A photo not uploaded yet is left out. Saving runs
     * it, so the photos a delete and a drag leave, in their order, are the ones sent.
     */
    private void syncImageUrls() {
        newImageUrls.clear();
        for (ImageAudioType audioType : adapterImage.getData()) {
            String url = audioType.getUrl().startsWith("http")
                    ? audioType.getUrl() : adapterImage.getHttpUrlByLocalPath(audioType.getUrl());
            if (url != null) {
                newImageUrls.add(url);
            }
        }
    }

    /**
     * Places the path in the first placeholder slot, refreshes that slot, starts its upload and
     * returns true. It returns false when the path is empty or no placeholder is left.
     */
    private boolean insertPhotoToAdapter(String path) {
        List<ImageAudioType> dataList = adapterImage.getData();
        boolean hasInsert = false;

        for (ImageAudioType audioType : adapterImage.getData()){
            if (audioType.getUrl().startsWith("http")) {
                newImageUrls.add(audioType.getUrl());
            }
        }

        if (TextUtils.isEmpty(path)) return false;

        // The flag is cleared until the upload's URLs come back; showImageUrls(List) then sets it
        // to true again.
        isHadUpdatePhotos = false;
        for (int i = 0; i < dataList.size(); i++) {
            ImageAudioType audioType = dataList.get(i);
            String url = audioType.getUrl();
            if (TextUtils.equals(url, ImageEditAdapter.TAG_ADD)) {
                // 类型封装
                ImageAudioType audio = new ImageAudioType(path);
                dataList.set(i, audio);
                adapterImage.notifyItemChanged(i);
                hasInsert = true;
                upLoadPhoto(path);
                return hasInsert;
            } else if (url.startsWith("http")) {
                for (int j = 0; j < newImageUrls.size(); j++) {
                    if (!newImageUrls.get(j).equals(audioType.getUrl())) {
                        newImageUrls.add(audioType.getUrl());
                    }
                }
            }
        }

        return hasInsert;
    }

    /**
     * 上传照片
     *
     * @param requestUri
     */
    private void upLoadPhoto(String requestUri) {
        // Each photo is sent as its own multipart form, with type "2" and the file under
        // "imageFile". A path equal to ImageDynamicAdapter.TAG, or an empty one, sends nothing.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        boolean canUpload = true;
        if (TextUtils.equals(requestUri, ImageDynamicAdapter.TAG)) {
            canUpload = false;
        } else { // 上传用户相册
            if (TextUtils.isEmpty(requestUri)) {
                canUpload = false;
            } else {
                builder.addFormDataPart("type", "2");
                File file = new File(requestUri);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("imageFile", file.getName(), requestBody);
            }
        }

        if (canUpload) {
            List<MultipartBody.Part> parts = builder.build().parts();
            LogUtils.e("upload===" + parts.get(0).toString() + "size===" + parts.size());
            // The local path is recorded with the presenter so that the returned URL can be mapped
            // back onto this slot. It replaces whatever paths were recorded before.
            presenter.setImageLocalPaths(Collections.singletonList(requestUri));
            presenter.uploadImageList(parts);
            DialogLoadingUtil.showLoadingDialog(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only when a baseline exists and something has changed;
        // returning true consumes it. In every other case the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mUserInfoFrom != null) { // 监听返回键
            // 检查用户信息是否修改
            if (isUserInfoEdited()) {
                if (leftAndRightPop == null) {
                    leftAndRightPop = new LeftAndRightPop(this);
                    leftAndRightPop.setOnLeftAndRighttListener(this);
                }
                leftAndRightPop.showPopupWindow();
                return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }

    /**
     * The leave dialog's cancel button discards every pending edit and closes.
     */
    @Override
    public void onPopCancel() {
        // 不保存
        finish();
    }

    /**
     * The leave dialog's confirm button runs the save. Passing false means that, if the head photo
     * check fails, its cancel button closes the screen as well.
     */
    @Override
    public void onDoEnsureStep() {
        // 保存
        // 检查数据合理性
        if (checkUserProfilePhotoRationality(false)) { // 合理
            // 操作上传
            if (isHadUpdatePhotos) { // 有图片更新，上传用户信息
                uploadUserInfoToServer();
            } else { // 没有图片更新，上传用户其它信息
                uploadUserInfoToServer();
            }
        }
    }

    private boolean isEditHasFocus() {
        return etNick.hasFocus() || etFriendSaid.hasFocus();
    }

    /**
     * Shows the permission dialog with the given explanation, used here when storage access is
     * denied.
     */
    private void showPermissionPop(String perDescription) {
        PermissionSetPopup permissionPop = new PermissionSetPopup(this);
        permissionPop.setContent(perDescription);
        permissionPop.showPopupWindow();
    }

    /**
     * 从相册或者相机打开图像
     */
    private void openGalleryAndCamera() {
        // If storage read access is already granted, the gallery opens directly. Otherwise the
        // permission is requested through RxPermissions, and a refusal shows the explanation
        // dialog instead of the gallery.
        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startGalleryAct();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            startGalleryAct();
                        } else {
                            showPermissionPop(getString(R.string.permission_show_desc, "图库", getString(R.string.sd_permission)));
                        }
                    });
        }
    }

    // 回调
    @Override
    public void onSelectWheelContent(int[] wheelTypes, List<String> contents) {
        // A single wheel means height, weight, income or education. Height and weight text such as
        // "172cm" is parsed to 172, while income and education display text is turned back into
        // its enum before it is stored in mTempUploadBean.
        if (wheelTypes == null || contents == null || contents.isEmpty()) {
            return;
        }
        int typeCount = wheelTypes.length;
        if (typeCount == 1) {
            String cnt = contents.get(0);
            if (wheelTypes[0] == 4) { // 设置身高
                setTextSizeAndColor(tvHeight, cnt, false);
                String heightStr = splitHeightOrWeight(cnt);
                int height = Integer.parseInt(heightStr);
                mTempUploadBean.setHeight(height);
            } else if (wheelTypes[0] == 10) { // 设置体重
                setTextSizeAndColor(tvWeight, cnt, false);
                String weightStr = splitHeightOrWeight(cnt);
                int weight = Integer.parseInt(weightStr);
                mTempUploadBean.setWeight(weight);
            } else if (wheelTypes[0] == 5) { // 设置收入
                setTextSizeAndColor(tvIncome, cnt, false);
                cnt = getIncomeEnum(cnt);
                mTempUploadBean.setIncome(cnt);
            } else if (wheelTypes[0] == 9) { // 设置学历
                setTextSizeAndColor(tvEducation, cnt, false);
                cnt = getEducationEnum(cnt);
                mTempUploadBean.setEducation(cnt);
            }
        } else if (typeCount == 2) {
            // For example, the labels ["A", "B"] display as "AB", and ["A", "A"] display as "A".
            // The codes are then looked up from the labels, not the display text.
            if (wheelTypes[0] == 6
                    && wheelTypes[1] == 7) { // 设置家乡
                StringBuilder builder = new StringBuilder();
                int count = contents.size();
                if (count == 2) {
                    String provice = contents.get(0);
                    String city = contents.get(1);
                    builder.append(provice);
                    if (!TextUtils.equals(provice, city)) {
                        builder.append(city);
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        String cnt = contents.get(i);
                        builder.append(cnt);
                    }
                }
                setTextSizeAndColor(tvHome, builder.toString(), false);

                // 设置住地的CODE
                setUserHometownCode(contents);
            }
        } else if (wheelTypes[0] == 1 && wheelTypes[1] == 2 && wheelTypes[2] == 3) { // 设置生日
            StringBuilder builder = new StringBuilder();

            for (int i = 0 ; i < contents.size(); i++) {
                builder.append(contents.get(i));
                builder.append("/");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            setTextSizeAndColor(tvBirthday, builder.toString(), false);
            String birthday = getFormatBirthday(contents);
            mTempUploadBean.setBirthday(birthday);
        }
    }

    /**
     * 从 xxcm xxkg 中获取身高体重
     *
     * @param cnt "xxcm xxkg"
     * @return xx
     */
    private String splitHeightOrWeight(String cnt) {
        // "cm" is looked for before "kg", and the text before the first unit is returned, so
        // "60kg" gives "60". Null input, or input with no unit, gives "0", which parses to 0 and
        // counts as not edited.
        if (cnt != null) {
            int cmIdx = cnt.indexOf("cm");
            if (cmIdx >= 0) {
                return cnt.substring(0, cmIdx);
            }
            int kgIdx = cnt.indexOf("kg");
            if (kgIdx >= 0) {
                return cnt.substring(0, kgIdx);
            }
        }
        return "0";
    }

    /**
     * 从汉字收入中获取对应的枚举
     *
     * @param cnt 汉字收入
     * @return 对应的收入枚举
     */
    private String getIncomeEnum(String cnt) {
        // This is the reverse of showUserIncome: the index in the display array picks the enum at
        // the same index. Text that is not found gives "".
        String[] incomeStrings = getResources().getStringArray(R.array.IncomeStr);
        int index = getIndexOf(incomeStrings, cnt);
        if (index >= 0) {
            String[] incomeEnums = getResources().getStringArray(R.array.IncomeEnum);
            return incomeEnums[index];
        }
        return "";
    }

    /**
     * 从汉字学历中获取学历枚举
     *
     * @param cnt 汉字学历
     * @return  对应的枚举的学历
     */
    private String getEducationEnum(String cnt) {
        // This uses the same parallel-array lookup as getIncomeEnum, but over the education
        // arrays, and also gives "" when the text is not found.
        String[] educationStrings = getResources().getStringArray(R.array.EducationStr);
        int index = getIndexOf(educationStrings, cnt);
        if (index != -1) {
            String[] educationEnums = getResources().getStringArray(R.array.EducationEnum);
            return educationEnums[index];
        }
        return "";
    }

    /**
     * 获取格式化生日
     * @param contents 年月日列表
     * @return 生日字符串
     */
    private String getFormatBirthday(List<String> contents) {
        // Anything other than three parts falls back to "1990-01-01". Each part must contain its
        // unit character, or substring throws. Month and day are padded to two digits, as the
        // stored birthday is. Example: "1990年", "5月", "20日" give "1990-05-20".
        if (contents == null || contents.size() != 3) {
            return "1990-01-01";
        }
        StringBuilder builder = new StringBuilder();

        int idx = contents.get(0).indexOf("年");
        builder.append(contents.get(0).substring(0, idx)).append("-");

        idx = contents.get(1).indexOf("月");
        if (idx < 2) builder.append(0);
        builder.append(contents.get(1).substring(0, idx)).append("-");

        idx = contents.get(2).indexOf("日");
        if (idx < 2) builder.append(0);
        builder.append(contents.get(2).substring(0, idx));

        return builder.toString();
    }

    /**
     * 设置用户家乡对应的编码
     * @param contents 家乡名称
     */
    private void setUserHometownCode(List<String> contents) {
        // The labels are turned back into codes using the same two-level city search as
        // showUserHometown. An unknown province stores nothing, so the hometown stays unchanged; a
        // known province with an unknown city stores only the province code.
        if (contents != null && contents.size() >= 2) {
            List<RegionBean> regionBeans = wheelPickerPopup.getRegionBeans();
            String provinceLabel = contents.get(0);
            String cityLabel = contents.get(1);
            RegionBean provinceBean = AddressUtils.getRegionBeanFromLabel(regionBeans, provinceLabel);
            if (provinceBean != null) {
                mTempUploadBean.setHomeProvince(provinceBean.getValue());
                List<RegionBean> cityBeans = provinceBean.getChildren();
                RegionBean cityBean = AddressUtils.getRegionBeanFromLabel(cityBeans, cityLabel);

                if (cityBean == null) {
                    List<RegionBean> cityBrotherBeans = cityBeans.get(0).getChildren();
                    cityBean = AddressUtils.getRegionBeanFromLabel(cityBrotherBeans, cityLabel);
                }

                if (cityBean != null) {
                    mTempUploadBean.setHomeCity(cityBean.getValue());
                }
            }
        }

    }

    // =================== 网络请求回调区 ===================
    @Override
    public void showImageUrls(List<String> urls) {
        // The returned URLs are matched by index to the local paths the presenter recorded. If the
        // counts differ, no slot is remapped. The profile is saved only from the save button.
        if (urls != null && !urls.isEmpty()) {
            // This callback only sets the flag and remaps slots.
            isHadUpdatePhotos = true;
            // 资源替换
            List<String> localPaths = presenter.getImageLocalPaths();
            if (localPaths != null
                    && localPaths.size() == urls.size()) {
                for (int i = 0; i < localPaths.size(); i++) {
                    adapterImage.setHttpUrlByLocalPath(localPaths.get(i), urls.get(i));
                }
            }
        }
    }

    @Override
    public void failedGetImageUrls(Throwable throwable) {
        // The slot keeps its local path after a failed upload.
        isHadUpdatePhotos = false;
    }

    /**
     * Text fields are read trimmed from their views, and wheel fields are read from
     * mTempUploadBean. A field joins the map only when its check says it changed, so clearing a
     * text field counts as unchanged and cannot blank that field on the server. The request is
     * sent even if the map ends up empty, and its result arrives in showEditUserInfoResult.
     */
    private void uploadUserInfoToServer() {
        Map<String, String> uploadParams = new HashMap<>();
        // 昵称
        if (checkNickNameEdited()) {
            uploadParams.put("nickName", etNick.getText().toString().trim());
        }
        // 生日
        if (checkBirthdayEdited()) {
            uploadParams.put("birthday", mTempUploadBean.getBirthday());
        }
        // 身高
        if (checkHeightEdited()) {
            uploadParams.put("height", mTempUploadBean.getHeight() + "");
        }
        // 体重
        if (checkWeightEdited()) {
            uploadParams.put("weight", mTempUploadBean.getWeight() + "");
        }
        // 收入
        if (checkIncomeEdited()) {
            uploadParams.put("income", mTempUploadBean.getIncome());
        }
        // 签名
        if (checkSignatureEdited()) {
            uploadParams.put("personalSignature", etFriendSaid.getText().toString().trim());
        }
        // 家乡
        if (checkHomeProvinceEdited()) {
            uploadParams.put("homeProvince", mTempUploadBean.getHomeProvince() + "");
        }
        if (checkHomeCityEdited()) {
            uploadParams.put("homeCity", mTempUploadBean.getHomeCity() + "");
        }
        // 学历
        if (checkEducationEdited()) {
            uploadParams.put("education", mTempUploadBean.getEducation());
        }
        // 职业
        if (checkProfessionEdited()) {
            uploadParams.put("profession", etJob.getText().toString().trim());
        }

        // 用户相册
        syncImageUrls();
        if (newImageUrls != null) {
            // 去重并保持顺序
            Set<String> set = new HashSet<String>();
            List<String> newList = new ArrayList<String>();
            for (String element : newImageUrls) {
                if (set.add(element))
                    newList.add(element);
            }
            newImageUrls.clear();
            newImageUrls.addAll(newList);

            if (newImageUrls.size() > 0) {
                StringBuilder photoBuilder = new StringBuilder();
                for (int i = 0; i < newImageUrls.size(); i++ ){
                    String url = newImageUrls.get(i);
                    photoBuilder.append(url).append(",");
                }
                // The list is non-empty here, so there is always one trailing comma to drop. For
                // example, u1 and u2 become "u1,u2". With no photos at all, no userPhoto key is
                // sent.
                photoBuilder.deleteCharAt(photoBuilder.length() - 1);
                uploadParams.put("userPhoto",photoBuilder.toString());
            }
        }

        presenter.updateUserInfo(uploadParams);
        DialogLoadingUtil.showLoadingDialog(this);
    }

    /**
     * 检查用户照片是否修改
     *
     * @return true: 已修改 false: 未修改
     */
    private boolean checkUserPhotoEdited() {
        // With no original photos, the photos count as edited only when slot 0 holds a photo.
        // Otherwise each slot is compared with the original photo at the same index, or with the
        // placeholder beyond the original count. For example, originals [u1] and slots [u1,
        // /local/a, ...] differ at slot 1, because the placeholder is not equal to /local/a. A
        // local path in a slot that had an original is compared through its uploaded URL.
        List<String> photoUrls = mUserInfoFrom == null
                ? null : mUserInfoFrom.getUserPhoto(); // 为编辑之前的内容
        List<ImageAudioType> dataList = adapterImage.getData(); // 当前编辑的内容
        if (photoUrls == null || photoUrls.size() == 0) {
            return !dataList.isEmpty()
                    && !TextUtils.equals(dataList.get(0).getUrl(), ImageEditAdapter.TAG_ADD);
        }
        int photoCount = photoUrls.size(); // 之前用户头像个数
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; i++) {
            String tempUrl = dataList.get(i).getUrl(); // 临时的
            String oldUrl = i < photoCount ? photoUrls.get(i)
                    : ImageEditAdapter.TAG_ADD; // 之前的
            if (tempUrl.startsWith("http") || TextUtils.equals(oldUrl, ImageEditAdapter.TAG_ADD)) { // 网络图片或未匹配
                if (!TextUtils.equals(oldUrl, tempUrl)) { // 前后图片不同
                    return true;
                }
            } else {
                // 本地图片查找到线上的图片地址
                if (!TextUtils.equals(adapterImage.getHttpUrlByLocalPath(tempUrl), oldUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查用户昵称
     */
    private boolean checkNickNameEdited() {
        // The nickname counts as edited only when the trimmed text is non-empty and differs from
        // the baseline nickname.
        String nickName = etNick.getText().toString().trim();
        return !(TextUtils.isEmpty(nickName)  // 编辑框无内容
                || TextUtils.equals(nickName, mUserInfoFrom.getNickName()));
    }

    /**
     * 检查用户生日
     */
    private boolean checkBirthdayEdited() {
        // A null birthday means no date was picked on the wheels.
        String birthday = mTempUploadBean.getBirthday();
        return !(birthday == null || TextUtils.equals(birthday, mUserInfoFrom.getBirthday()));
    }

    /**
     * 检查用户身高
     */
    private boolean checkHeightEdited() {
        // Height and weight use 0 for "not picked", so a pick equal to the baseline also counts as
        // unchanged.
        int height = mTempUploadBean.getHeight();
        return !(height == 0 || height == mUserInfoFrom.getHeight());
    }

    /**
     * 检查用户体重
     */
    private boolean checkWeightEdited() {
        int weight = mTempUploadBean.getWeight();
        return !(weight == 0 || weight == mUserInfoFrom.getWeight());
    }

    /**
     * 检查用户收入
     */
    private boolean checkIncomeEdited() {
        String income = mTempUploadBean.getIncome();
        return !(income == null || TextUtils.equals(income, mUserInfoFrom.getIncome()));
    }

    /**
     * 检查用户签名
     */
    private boolean checkSignatureEdited() {
        // The same rule as the nickname: blank or equal to the baseline means unchanged.
        String signature = etFriendSaid.getText().toString().trim();
        return !(TextUtils.equals(signature, mUserInfoFrom.getPersonalSignature())
                || TextUtils.isEmpty(signature));
    }

    /**
     * 检查用户家乡(省份)
     */
    private boolean checkHomeProvinceEdited() {
        // Region codes use 0 for "not picked".
        int province = mTempUploadBean.getHomeProvince();
        return !(province == 0 || province == mUserInfoFrom.getHomeProvince());
    }

    /**
     * 检查用户城市
     */
    private boolean checkHomeCityEdited() {
        int city = mTempUploadBean.getHomeCity();
        return !(city == 0 || city == mUserInfoFrom.getHomeCity());
    }

    /**
     * 检查用户学历
     */
    private boolean checkEducationEdited() {
        // A null education means no pick, while the "" from an unknown label does count as a
        // value.
        String education = mTempUploadBean.getEducation();
        return !(education == null || TextUtils.equals(education, mUserInfoFrom.getEducation()));
    }

    /**
     * 检查用户职业
     */
    private boolean checkProfessionEdited() {
        String profession = etJob.getText().toString().trim();
        return !(TextUtils.isEmpty(profession)
                || TextUtils.equals(profession, mUserInfoFrom.getProfession()));
    }

    @Override
    public void showUserDetailInfo(UserInfoBean user) {
        // A null record shows the data-error image, and only when the empty view is not already
        // showing. A record becomes the new baseline, brings back the save label, shows the form
        // and refills every view, which also starts the region list loading again.
        if (user == null) { // 网络连接失败, 或者服务器无返回数据
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.INVISIBLE);

                emptyImage.setImageResource(R.mipmap.ic_data_error);
            }
        } else {
            mUserInfoFrom = user;
            tvHeaderRightTxt.setText(R.string.save);
            if (scrollView.getVisibility() != View.VISIBLE) {
                scrollView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            setUserInfo();
        }

    }

    /**
     * A message containing the Chinese word for network picks the network-error image. Any other
     * message, or none, picks the data-error image.
     */
    @Override
    public void failedGetUserDetail(String msg) {
        // 网络链接失败的情况提示
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(msg) && msg.contains("网络")) { // 网络连接失败
            emptyImage.setImageResource(R.mipmap.ic_network_error);
        } else { // 服务器连接失败
            emptyImage.setImageResource(R.mipmap.ic_data_error);
        }
    }

    @Override
    public void showEditUserInfoResult(int code, String msg) {
        // Only code 100 counts as saved. It sets "key_gallery_audit_fail_flag" to true in the
        // "magnify_class" preferences, returns RESULT_OK to the caller and finishes. Any other
        // code leaves the screen open.
        if (code == 100) { // 保存成功
            SPUtils.getInstance("magnify_class").put("key_gallery_audit_fail_flag", true);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void failedEditUserInfo(Throwable e) {

    }

}
