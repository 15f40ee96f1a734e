/*
 * Collects a new account's profile in a one-screen wizard that shows one panel at a time:
 * nickname, sex, birthday, height, then income for "MALE" or weight for "FEMALE", and finally a
 * photo. The int field loginType holds the current step, selectLoginType swaps the panels and
 * refreshes the summary rows, and each step's button in onViewClicked acts only when loginType
 * equals its step. Every accepted answer goes into the shared RegisterInfoHolder, which is saved
 * as JSON under "key_registerinfoholder" so that initBtnState can resume at the next unanswered
 * step. The photo is picked with PictureSelector and uploaded through UploadPresenter. The final
 * confirm sends the collected answers through RegistPresenter; showRegistSuccessInfo then queries
 * club membership and opens MainActivity.
 */
package com.solnelor.yummy.ui.account.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solnelor.yummy.R;
import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.base.app.BaseCustomActivity;
import com.solnelor.yummy.base.app.MyApplication;
import com.solnelor.yummy.basecontract.UploadFileContract;
import com.solnelor.yummy.basecontract.UploadPresenter;
import com.solnelor.yummy.constant.GlideEngine;
import com.solnelor.yummy.constant.WheelType;
import com.solnelor.yummy.constant.ZodiacUtil;
import com.solnelor.yummy.model.RegisterInfoHolder;
import com.solnelor.yummy.ui.account.IncomeAdapter;
import com.solnelor.yummy.ui.account.contract.RegistContract;
import com.solnelor.yummy.ui.account.presenter.RegistPresenter;
import com.solnelor.yummy.ui.main.activity.MainActivity;
import com.solnelor.yummy.widget.CheckableRelativeLayout;
import com.solnelor.yummy.widget.RulerView;
import com.solnelor.yummy.widget.library.base.helper.HeightProvider;
import com.solnelor.yummy.widget.library.constant.Constant;
import com.solnelor.yummy.widget.library.http.ExceptionUtils;
import com.solnelor.yummy.widget.library.http.ResultResponse;
import com.solnelor.yummy.widget.library.utils.DialogLoadingUtil;
import com.solnelor.yummy.widget.library.utils.GsonUtils;
import com.solnelor.yummy.widget.library.utils.NumberUtils;
import com.solnelor.yummy.widget.library.utils.PermissionUtils;
import com.solnelor.yummy.widget.popup.PermissionSetPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 完善个人信息
 */
public class CompleteInfoActivity extends BaseCustomActivity implements RegistContract.View,UploadFileContract.View {
    /**
     * Log tag for the per-image details printed in onActivityResult after a gallery pick.
     */
    private static final String TAG = CompleteInfoActivity.class.getName();
    /**
     * Lower bound on the trimmed nickname, checked before the server availability request; for
     * example "  a " trims to "a", length 1 < 2, so a toast is shown and no request is sent.
     */
    private int minNickLength = 2;
    /**
     * Upper bound enforced by the LengthFilter installed in initView, so the field never holds
     * more than 7 characters and no separate max check is needed.
     */
    private int maxNickLengths = 7;



    /**
     * Step ids for loginType, in wizard order. The code only compares them for equality, never by
     * magnitude.
     */
    private static final int LOGIN_TYPE_NAME = 1;
    private static final int LOGIN_TYPE_SEX = 2;
    private static final int LOGIN_TYPE_BIRTHDAY = 3;
    private static final int LOGIN_TYPE_HEIGHT = 4;
    private static final int LOGIN_TYPE_INCOMEORWEIGTH = 5;
    private static final int LOGIN_TYPE_PHOTOURL = 6;
    @BindView(R.id.tv_complete_info_title_name)
    TextView tvCompleteInfoTitleName;
    @BindView(R.id.et_complete_info_name)
    EditText etCompleteInfoName;
    @BindView(R.id.ct_complete_info_topinfo)
    LinearLayout ctCompleteInfoTopinfo;
    @BindView(R.id.tv_complete_info_change)
    TextView tvCompleteInfoChange;
    @BindView(R.id.tv_complete_info_hint)
    TextView tvCompleteInfoHint;
    @BindView(R.id.tv_complete_info_btn_name)
    Button tvCompleteInfoBtnName;
    @BindView(R.id.ct_complete_info_name)
    ConstraintLayout ctCompleteInfoName;
    /**
     * The current wizard step. It starts at the nickname step, may be moved forward by
     * initBtnState from saved data, and is changed only through the step buttons, the nickname
     * checks, and selectLoginType.
     */
    private int loginType = LOGIN_TYPE_NAME;
    /**
     * The single slide-out animation shared by every step change. It is created in
     * translateAnimation, which initView calls after initBtnState, so it is still null during that
     * first panel switch.
     */
    private TranslateAnimation translateAniHide;
    /**
     * Sends the final registration map. Its success path ends in showRegistSuccessInfo.
     */
    private RegistContract.Presenter regisPresenter;
    @BindView(R.id.tv_complete_info_title_sex)
    TextView tvCompleteInfoTitleSex;
    @BindView(R.id.iv_complete_info_male)
    ImageView ivCompleteInfoMale;

    @BindView(R.id.iv_complete_info_female)
    ImageView ivCompleteInfoFemale;
    @BindView(R.id.rl_complete_info_male)
    CheckableRelativeLayout rlCompleteInfoMale;
    @BindView(R.id.rl_complete_info_female)
    CheckableRelativeLayout rlCompleteInfoFemale;
    @BindView(R.id.tv_complete_info_btn_sex)
    Button tvCompleteInfoBtnSex;
    @BindView(R.id.ct_complete_info_sex)
    ConstraintLayout ctCompleteInfoSex;
    @BindView(R.id.tv_complete_info_title_birthday)
    TextView tvCompleteInfoTitleBirthday;
    @BindView(R.id.picker_login_birthday_left)
    WheelPicker pickerLoginBirthdayLeft;
    @BindView(R.id.picker_login_birthday_center)
    WheelPicker pickerLoginBirthdayCenter;
    @BindView(R.id.picker_login_birthday_right)
    WheelPicker pickerLoginBirthdayRight;
    @BindView(R.id.tv_complete_info_btn_birthday)
    Button tvCompleteInfoBtnBirthday;
    @BindView(R.id.ct_complete_info_birthday)
    ConstraintLayout ctCompleteInfoBirthday;
    @BindView(R.id.tv_complete_info_title_height)
    TextView tvCompleteInfoTitleHeight;
    @BindView(R.id.tv_complete_info_height_bottom)
    TextView tvCompleteInfoHeightBottom;
    @BindView(R.id.rule_view)
    RulerView ruleView;
    @BindView(R.id.tv_complete_info_hint_height)
    TextView tvCompleteInfoHintHeight;
    @BindView(R.id.tv_complete_info_btn_height)
    Button tvCompleteInfoBtnHeight;
    @BindView(R.id.ct_complete_info_height)
    ConstraintLayout ctCompleteInfoHeight;
    @BindView(R.id.tv_complete_info_title_income)
    TextView tvCompleteInfoTitleIncome;
    @BindView(R.id.rv_login_income)
    RecyclerView rvIncome;
    @BindView(R.id.tv_complete_info_btn_income)
    Button tvCompleteInfoBtnIncome;
    @BindView(R.id.ct_complete_info_income)
    ConstraintLayout ctCompleteInfoIncome;
    /**
     * Grid adapter for the six income labels, built in initIncomePicker.
     */
    private IncomeAdapter adapter;

    /**
     * The income label the user tapped, kept only in memory. It stays null after a restart until
     * an item is tapped again, and the income button stays disabled meanwhile.
     */
    private String income;
    /**
     * Summary rows that echo the answers entered so far. They are refreshed in each step of
     * selectLoginType and in the step buttons.
     */
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_tizhong)
    TextView tv_tizhong;

    /**
     * Summary row for income, shown for the first SexEnum entry by setSexEnum. rl_act_login_tz is
     * the weight row, shown for the second entry.
     */
    @BindView(R.id.rl_act_login_price)
    RelativeLayout rl_act_login_price;
    @BindView(R.id.rl_act_login_tz)
    RelativeLayout rl_act_login_tz;

    @BindView(R.id.tv_men)
    TextView tv_men;
    @BindView(R.id.tv_women)
    TextView tv_women;


    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvUpdatephoto)
    TextView tvUpdatephoto;

    /**
     * Drawables for the summary's sex labels, loaded in initDrawable. The "selected" and plain
     * drawable of each sex load the same mipmap.
     */
    Drawable newwomenselect;



    Drawable men;
    Drawable women;
    Drawable newmenselect;

    @BindView(R.id.ct_complete_info_weight)
    ConstraintLayout ctCompleteInfoWeight;
    @BindView(R.id.tv_complete_info_btn_weight)
    Button tvCompleteInfoBtnWeight;
    @BindView(R.id.tv_complete_info_title_weight)
    TextView tvCompleteInfoTitleWeight;
    @BindView(R.id.rule_view_weight)
    RulerView ruleViewWeight;
    @BindView(R.id.tv_complete_info_weight_bottom)
    TextView tvCompleteInfoWeightBottom;
    @BindView(R.id.tv_complete_info_hint_weight)
    TextView tvCompleteInfoHintWeight;
    @BindView(R.id.ct_complete_info_photo)
    ConstraintLayout ct_complete_info_photo;
    @BindView(R.id.ic_upload_head_complete)
    ImageView icUploadHeadComplete;
    @BindView(R.id.rl_select_photo)
    RelativeLayout rl_select_photo;
    /**
     * The photo step's button. Its text is its mode: "上传照片" opens the picker, any other text
     * submits the registration.
     */
    @BindView(R.id.tv_complete_info_btn_photo)
    Button tvUploadHeadUp;
    /**
     * Used for the camera and storage request when either permission is missing.
     */
    private RxPermissions rxPermissions;

    /**
     * Created at construction, before initView, with this activity as the view that receives
     * upload results through showImageUrls or failedGetImageUrls.
     */
    private UploadFileContract.Presenter presenter=new UploadPresenter(this);


    /**
     * Layout holding every step panel at once; selectLoginType toggles their visibility.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_complete_info;
    }

    /**
     * Setup order matters. The drawables must exist before initBtnState, because it can reach
     * setSexEnum. The income adapter must exist before the income step can show. The animation is
     * created last, so a restored step appears without sliding.
     */
    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        regisPresenter = new RegistPresenter(this);
        // Resets this flag in the "magnify_class" preference file on entry; setCheck writes the
        // same value again.
        SPUtils.getInstance("magnify_class").put("key_first_splash", false);
        // Caps nickname input at maxNickLengths characters.
        etCompleteInfoName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNickLengths)});

        initDrawable();
        initTimePicker();
        initIncomePicker();
        initBtnState();
        translateAnimation();

        // Hint under the nickname field, set after the step has been restored.
        tvCompleteInfoHint.setText("填写实际收入,更容易获得匹配异性资源");
    }

    /**
     * Loads the drawables that setCheck and setSexEnum put beside the male and female labels.
     */
    private void initDrawable() {
        men = getResources().getDrawable(R.mipmap.men_icon);
        newwomenselect = getResources().getDrawable(R.mipmap.women_icon);
        women = getResources().getDrawable(R.mipmap.women_icon);

        newmenselect = getResources().getDrawable(R.mipmap.men_icon);
    }

    /**
     * Wires the nickname field, the two rulers and the keyboard "next" action. The step buttons
     * are bound separately through onViewClicked.
     */
    @Override
    public void initListener() {
        etCompleteInfoName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disables the name button when the field is empty just before a change.
                // afterTextChanged then calls checkButton, which has the final say.
                if (s.toString().length() == 0) {
                    tvCompleteInfoBtnName.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    tvCompleteInfoBtnName.setEnabled(false);
                }
                // Recomputes the name button from the new text, so a default name set by initData
                // also enables the button.
                checkButton();


            }
        });
        // Mirrors the height ruler into the label below it. The height button later reads that
        // label, not the ruler.
        ruleView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {

            @Override
            public void onChange(RulerView ratingScaleView, int currentValue) {
                tvCompleteInfoHeightBottom.setText(currentValue + "");
                // 震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // A 4 ms vibration as a tick for each value change.
                    vibrator.vibrate(4);
                }
            }
        });


        // Mirrors the weight ruler into its label, which the weight button later stores as the
        // weight.
        ruleViewWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {

            @Override
            public void onChange(RulerView ratingScaleView, int currentValue) {
                tvCompleteInfoWeightBottom.setText(currentValue + "");


                // 震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(4);
                }
            }
        });

        // Lets the keyboard's "next" key do what the name button does: check the length, ask the
        // server whether the name is free, then advance to the sex step.
        etCompleteInfoName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    String nickName = etCompleteInfoName.getText().toString().trim();
                    // A name that is too short returns false without any request; every path here
                    // returns false.
                    if (nickName.length() < minNickLength) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("昵称长度不能小于" + minNickLength + "位");

                        return false;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    // Session credentials are added only when present, so an empty stored value is
                    // left out of the request instead of being sent as blank.
                    String accountId = SPUtils.getInstance().getString("key_login_accountId");
                    String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

                    if (!StringUtils.isEmpty(accountId)) {
                        params.put("accountId", accountId);
                    }
                    if (!StringUtils.isEmpty(sessionId)) {
                        params.put("sessionId", sessionId);
                    }
                    params.put("nickName", nickName);


                    RequestBody requestBody = ApiModel.getRequestBody(params);
                    ApiModel.getInstance().checkNickName(requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<ResultResponse<Boolean>>() {
                                @Override
                                public void onNext(ResultResponse<Boolean> value) {
                                    // Code 100 with non-null data is the only accepted reply. Any
                                    // other code goes to ExceptionUtils.serviceException, and a
                                    // false data value means the name is taken.
                                    if (value.code == 100 && value.data != null) {
                                        Boolean isValid = value.data;
                                        if (isValid) {

                                            //申请的昵称尚未被使用
                                            RegisterInfoHolder.getInstance().setNickName(nickName);
                                            // The confirmed name goes into the holder and the
                                            // summary before the holder is saved, so a restart
                                            // resumes at the sex step.
                                            tv_username.setText(nickName);
                                            RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                                            if (instance != null) {
                                                String json = GsonUtils.getInstance().toJson(instance);
                                                SPUtils.getInstance().put("key_registerinfoholder", json);
                                            }

                                            // Advances only after the server confirms the name,
                                            // since this runs in onNext on the main thread.
                                            loginType = LOGIN_TYPE_SEX;
                                            selectLoginType(loginType);
                                            // Closes the keyboard using the name field's token and
                                            // drops its focus once the sex panel is shown.
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(etCompleteInfoName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            etCompleteInfoName.clearFocus();
                                        } else {
                                            //昵称已被使用
                                            ToastUtils.showShort(value.msg);
                                        }
                                    } else {
                                        // Non-100 replies are passed to the shared service-error
                                        // handler; transport failures go to handleException below.
                                        ExceptionUtils.serviceException(value.code, value.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ExceptionUtils.handleException(e);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                }

                // Returning false leaves the key event to the default editor handling.
                return false;
            }
        });

    }


    /**
     * Shows PermissionSetPopup with the given text after a permission request is denied.
     */
    private void showPermissionPop(CharSequence message) {
        PermissionSetPopup popup = new PermissionSetPopup(CompleteInfoActivity.this);
        popup.setContent(message);
        popup.showPopupWindow();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        HashMap<String, String> params = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody requestBody = ApiModel.getRequestBody(params);
        ApiModel.getInstance().getDefaultNickName(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(ResultResponse<String> value) {
                        if (value.code == 100 && value.data != null) {
                            //写入默认昵称
                            String data = value.data;
                            // An empty suggestion hides the "change" link and leaves the field as
                            // it is. Otherwise the link is shown and the field is filled.
                            if (TextUtils.isEmpty(data)) {
                                tvCompleteInfoChange.setVisibility(View.GONE);
                            } else {
                                tvCompleteInfoChange.setVisibility(View.VISIBLE);
                                // setText fires the TextWatcher, which enables the name button
                                // through checkButton.
                                etCompleteInfoName.setText(data);
                            }
                        } else {
                            ExceptionUtils.serviceException(value.code, value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }




    /**
     * Runs after registration succeeds. It checks club membership with the stored session ids and
     * always ends by opening the main screen.
     */
    @Override
    public void showRegistSuccessInfo(String msg) {

        HashMap<String, String> mapParams = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            mapParams.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            mapParams.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(mapParams);
        ApiModel.getInstance().checkIsClubMember(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<String>>() {
                    @Override
                    public void onNext(@NonNull ResultResponse<String> result) {
                        // Closes the dialog opened before the registration request.
                        DialogLoadingUtil.closeLoadingDialog();
                        if (result.code == 100) {
                            // Marks the profile as complete only on code 100; the main screen
                            // opens for any code.
                            SPUtils.getInstance().put("key_login_user_data_finish", true);

                            // Passes the avatar URL from upDataUserinfo, held in
                            // RegisterInfoHolder, to saveMsgPayLoadAvatarUrl.
                            saveMsgPayLoadAvatarUrl(RegisterInfoHolder.getInstance().getImgUrl());
                            String data = result.data;
                            if (!TextUtils.isEmpty(data)) {

                                // The membership data is stored under the key from
                                // Constant.getSpClubKey() only when it is non-empty.
                                SPUtils.getInstance().put(Constant.getSpClubKey(), data);

                            }

                        }
                        // Reached for every onNext reply, whatever its code.
                        startMainAct();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        //请求失败也进入首页
                        DialogLoadingUtil.closeLoadingDialog();
                        // A failed membership query also leads to the main screen, with the dialog
                        // closed first.
                        startMainAct();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    // 定义一个请求码，用于识别活动返回的结果
    private static final int REQUEST_CODE = 188;


    //打开相册选择
    private void openLocalGallery() {
        // Opens a single-image picker that can also take a photo. It crops to 3:5 and compresses;
        // per the chained config, images under 700 KB are not compressed. The result returns to
        // onActivityResult with REQUEST_CODE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) //只选择图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_QQ_style)//主题
                .isUseCustomCamera(false)//不使用自定义相机
                .isCamera(true)
                .maxSelectNum(1)          // 可选择张数
                .minSelectNum(1)         // 最小选择数
                .imageSpanCount(4)       // 每行显示个数
                .selectionMode(PictureConfig.SINGLE)//单选
                .isSingleDirectReturn(true)//单选时，是否直接返回
                .previewImage(true)//是否可预览
                .isCamera(true)///是否显示相机按钮
                .enableCrop(true)  //是否裁剪
                .compressQuality(90)//压缩质量
                .compress(true)//启动压缩
                .minimumCompressSize(700)//小于该大小(kb)的图片不压缩
                .rotateEnabled(false)//是否可旋转图片
                .withAspectRatio(3, 5)//裁剪比例
                .showCropGrid(false)//是否显示裁剪网格
                .forResult(REQUEST_CODE);// 设置作为结果码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE with RESULT_OK is handled; a cancelled pick leaves the button text and
        // preview unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker is configured for single mode with minSelectNum(1), and the code
                    // below reads index 0 without a size check.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {//循环处理返回的图片
                        Log.i(TAG, "是否压缩:" + media.isCompressed());
                        Log.i(TAG, "压缩:" + media.getCompressPath());
                        Log.i(TAG, "原图:" + media.getPath());
                        Log.i(TAG, "是否裁剪:" + media.isCut());
                        Log.i(TAG, "大小:" + media.getSize());
                        Log.i(TAG, "裁剪:" + media.getCutPath());
                        Log.i(TAG, "是否开启原图:" + media.isOriginal());
                        Log.i(TAG, "原图路径:" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());

                    }
                    // The button switches to submit mode as soon as a picture is chosen, before
                    // the upload finishes. failedGetImageUrls switches it back if the upload
                    // fails.
                    tvUploadHeadUp.setText("确认");

                    ivAdd.setVisibility(View.GONE);
                    tvUpdatephoto.setVisibility(View.VISIBLE);

                    hintKeyBoard();
                    // Previews the cropped file with 8 px rounded corners. The cut path is used
                    // because enableCrop is on.
                    Glide.with(this).load(selectList.get(0).getCutPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(icUploadHeadComplete);


                    // The same cropped file is uploaded. Its URL reaches RegisterInfoHolder only
                    // later, through showImageUrls.
                    File upLoadFile =new File(selectList.get(0).getCutPath());

                    upLoadImage(upLoadFile);
                }
                break;
        }

    }

    /**
     * Builds a multipart form with two parts, "type" set to "1" and the image under "imageFile",
     * and hands the parts to the upload presenter while a loading dialog is shown.
     */
    private void upLoadImage(File upLoadFile) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        RequestBody body =RequestBody.create(MediaType.parse("multipart/form-data"),upLoadFile);

        // Parts keep the order they are added in, so "type" is part 0, which the log below prints,
        // and the file is part 1.
        builder.addFormDataPart("type", "1");
        builder.addFormDataPart("imageFile", upLoadFile.getName(), body);

        List<MultipartBody.Part> parts = builder.build().parts();

        LogUtils.e("upload==="+ parts.get(0).toString()+"size==="+parts.size());

        DialogLoadingUtil.showLoadingDialog(CompleteInfoActivity.this,"上传中");
        // The outcome returns asynchronously through showImageUrls or failedGetImageUrls.
        presenter.uploadImage(parts);



    }

    /**
     * Restores saved answers into RegisterInfoHolder and picks the resume step, then shows it.
     */
    private void initBtnState() {

        // Reads the JSON last saved by a step button.
        String string = SPUtils.getInstance().getString("key_registerinfoholder");
        RegisterInfoHolder classBean = GsonUtils.getInstance().getClassBean(string, RegisterInfoHolder.class);
        // With no parsable saved data, loginType stays at the nickname step.
        if (classBean != null) {

            if (!TextUtils.isEmpty(classBean.getNickName())) {
                RegisterInfoHolder.getInstance().setNickName(classBean.getNickName());
                // Each filled field moves loginType one step further, and the last matching field
                // wins. For example, a saved name and sex with an empty birthday gives the
                // birthday step; a "MALE" entry with income saved gives the photo step.
                loginType = LOGIN_TYPE_SEX;
            }
            if (!TextUtils.isEmpty(classBean.getSex())) {
                RegisterInfoHolder.getInstance().setSex(classBean.getSex());
                loginType = LOGIN_TYPE_BIRTHDAY;
            }
            if (!TextUtils.isEmpty(classBean.getBirthday())) {
                RegisterInfoHolder.getInstance().setBirthday(classBean.getBirthday());
                loginType = LOGIN_TYPE_HEIGHT;
            }
            if (!TextUtils.isEmpty(classBean.getHeight())) {
                RegisterInfoHolder.getInstance().setHeight(classBean.getHeight());
                loginType = LOGIN_TYPE_INCOMEORWEIGTH;
            }

            // The step after height depends on sex: income completes it for "MALE" and weight for
            // "FEMALE".
            if (TextUtils.equals(classBean.getSex(), "MALE")) {
                if (!TextUtils.isEmpty(classBean.getIncome())) {
                    RegisterInfoHolder.getInstance().setIncome(classBean.getIncome());
                    loginType = LOGIN_TYPE_PHOTOURL;
                }
            } else if (TextUtils.equals(classBean.getSex(), "FEMALE")) {
                if (!TextUtils.isEmpty(classBean.getWeight())) {
                    RegisterInfoHolder.getInstance().setWeight(classBean.getWeight());
                    loginType = LOGIN_TYPE_PHOTOURL;
                }
            } else {
                if (!TextUtils.isEmpty(classBean.getImgUrl())) {
                    RegisterInfoHolder.getInstance().setImgUrl(classBean.getImgUrl());
                }
            }

        }
        // Runs while translateAniHide is still null, so the restored panel appears at once without
        // sliding.
        selectLoginType(loginType);
    }


    /**
     * Hides the keyboard for whichever view has focus, if the input method is active and that view
     * has a window token.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Makes the given step current. It shows that step's panel and hides the others, sliding the
     * previous panel out when the animation exists, and refreshes the summary rows from
     * RegisterInfoHolder.
     */
    private void selectLoginType(int types) {


        // Keeps loginType equal to the step being shown even when a caller passes a step without
        // setting loginType first.
        if (loginType != types) {
            loginType = types;
        }
        //显示隐藏
        switch (types) {
            //注册填昵称
            case LOGIN_TYPE_NAME:
                // The first step hides every other panel and both sex-specific summary rows.
                ctCompleteInfoName.setVisibility(View.VISIBLE);
                ctCompleteInfoSex.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);
                ctCompleteInfoHeight.setVisibility(View.GONE);
                ctCompleteInfoIncome.setVisibility(View.GONE);

                ct_complete_info_photo.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);

                rl_act_login_tz.setVisibility(View.GONE);
                rl_act_login_price.setVisibility(View.GONE);


                // Makes the name field focusable, focuses it and asks for the soft keyboard so
                // typing can start at once.
                etCompleteInfoName.setFocusable(true);
                etCompleteInfoName.setFocusableInTouchMode(true);
                etCompleteInfoName.requestFocus();
                //设置键盘弹出的模式，总是显示软键盘
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                //调出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etCompleteInfoName, InputMethodManager.SHOW_IMPLICIT);
                //判断软键盘是否隐藏
                new HeightProvider(this).init().setHeightListener(new HeightProvider.HeightListener() {
                    @Override
                    public void onHeightChanged(int height) {
                    }
                });


                // Sets the title and re-evaluates the name button against any text already in the
                // field.
                tvCompleteInfoTitleName.setText("昵称是美好的开始");
                checkButton();
                break;
            //注册选择性别
            case LOGIN_TYPE_SEX:


                // With the animation available, the sex panel is shown only when the name panel
                // finishes sliding out. The listener is replaced on each call because the
                // animation object is shared.
                if (translateAniHide != null) {
                    ctCompleteInfoName.startAnimation(translateAniHide);
                    translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ctCompleteInfoSex.setVisibility(View.VISIBLE);
                            ctCompleteInfoName.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    ctCompleteInfoSex.setVisibility(View.VISIBLE);
                    ctCompleteInfoName.setVisibility(View.GONE);
                }
                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);
                ctCompleteInfoHeight.setVisibility(View.GONE);
                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);
                ct_complete_info_photo.setVisibility(View.GONE);

                rl_act_login_tz.setVisibility(View.GONE);
                rl_act_login_price.setVisibility(View.GONE);
                tvCompleteInfoTitleSex.setText("你的性别");
                // Until one sex is ticked, the button stays disabled. Otherwise the saved name is
                // echoed and the keyboard closed.
                if (!rlCompleteInfoMale.isChecked() && !rlCompleteInfoFemale.isChecked()) {
                    tvCompleteInfoBtnSex.setEnabled(false);
                    // This early return also skips the keyboard hiding at the end of the method.
                    return;
                } else {
                    tv_username.setText(RegisterInfoHolder.getInstance().getNickName());
                    close(tv_username);
                    checkButton();
                }

                break;
            //注册选择出生日期
            case LOGIN_TYPE_BIRTHDAY:
                ctCompleteInfoName.setVisibility(View.GONE);
                // The sex panel slides out and the birthday panel replaces it at the end of the
                // animation.
                if (translateAniHide != null) {
                    ctCompleteInfoSex.startAnimation(translateAniHide);
                    translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ctCompleteInfoBirthday.setVisibility(View.VISIBLE);
                            ctCompleteInfoSex.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    ctCompleteInfoBirthday.setVisibility(View.VISIBLE);
                    ctCompleteInfoSex.setVisibility(View.GONE);
                }
                ctCompleteInfoHeight.setVisibility(View.GONE);
                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);
                ct_complete_info_photo.setVisibility(View.GONE);
                tvCompleteInfoTitleBirthday.setText("你的生日");

                // Refreshes the name row and applies the sex styling. setSexEnum only acts when
                // the stored sex equals one of the SexEnum entries.
                tv_username.setText(RegisterInfoHolder.getInstance().getNickName());
                setSexEnum(RegisterInfoHolder.getInstance().getSex());
                checkButton();
                break;
            //注册选择身高
            case LOGIN_TYPE_HEIGHT:

                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoSex.setVisibility(View.GONE);

                // The birthday panel slides out; the height ruler is positioned only when the
                // animation ends, just before its panel is shown.
                if (translateAniHide != null) {
                    ctCompleteInfoBirthday.startAnimation(translateAniHide);
                    translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            String sex = RegisterInfoHolder.getInstance().getSex();
                            if (sex.equals("MALE")) {

                                // Preselects ruler index 35 for "MALE" and 25 for anything else.
                                // This needs a non-null sex in the holder, set by setCheck or
                                // restored from saved data.
                                ruleView.setSelectedIndex(35);
                            } else {
                                ruleView.setSelectedIndex(25);

                            }
                            ctCompleteInfoHeight.setVisibility(View.VISIBLE);
                            ctCompleteInfoBirthday.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    // Without the animation, the ruler is positioned and the panel shown
                    // immediately.
                    ctCompleteInfoHeight.setVisibility(View.VISIBLE);
                    String sex = RegisterInfoHolder.getInstance().getSex();
                    if (sex.equals("MALE")) {

                        ruleView.setSelectedIndex(35);
                    } else {
                        ruleView.setSelectedIndex(25);

                    }
                    ctCompleteInfoBirthday.setVisibility(View.GONE);
                }
                ctCompleteInfoIncome.setVisibility(View.GONE);
                ctCompleteInfoWeight.setVisibility(View.GONE);
                ct_complete_info_photo.setVisibility(View.GONE);
                tvCompleteInfoTitleHeight.setText("你的身高");

                tv_username.setText(RegisterInfoHolder.getInstance().getNickName());
                // Birthday row text is the date, two spaces, then ZodiacUtil.date2Constellation
                // applied to that same date.
                tv_birthday.setText(RegisterInfoHolder.getInstance().getBirthday() + "  " + ZodiacUtil.date2Constellation(RegisterInfoHolder.getInstance().getBirthday()));
                close(tv_birthday);
                setSexEnum(RegisterInfoHolder.getInstance().getSex());
                checkButton();
                break;
            case LOGIN_TYPE_INCOMEORWEIGTH:

                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoSex.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);
                // The height panel slides out in either branch below; which panel replaces it
                // depends on sex.
                if (translateAniHide != null) {
                    ctCompleteInfoHeight.startAnimation(translateAniHide);
                }

                // Needs a non-null sex. A value that is neither "MALE" nor "FEMALE" shows neither
                // the income nor the weight panel.
                String sex = RegisterInfoHolder.getInstance().getSex();
                if (sex.equals("MALE")) {
                    tvCompleteInfoTitleIncome.setText("你的年收入");
                    if (translateAniHide != null) {
                        translateAniHide.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ctCompleteInfoIncome.setVisibility(View.VISIBLE);
                                ctCompleteInfoHeight.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        ctCompleteInfoIncome.setVisibility(View.VISIBLE);
                        ctCompleteInfoHeight.setVisibility(View.GONE);

                    }
                    // The income button's state follows the in-memory income field, not the
                    // holder, so a restored session must tap an income again.
                    if (TextUtils.isEmpty(income)) {
                        tvCompleteInfoBtnIncome.setEnabled(false);
                    }
                    ctCompleteInfoWeight.setVisibility(View.GONE);
                } else if (sex.equals("FEMALE")) {

                    tvCompleteInfoTitleWeight.setText("你的体重");
                    if (translateAniHide != null) {
                        translateAniHide.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The weight ruler is preset by value (50), whereas the height
                                // ruler is preset by index.
                                ruleViewWeight.setSelectedValue(50);
                                ctCompleteInfoWeight.setVisibility(View.VISIBLE);
                                ctCompleteInfoHeight.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        ruleViewWeight.setSelectedValue(50);
                        ctCompleteInfoWeight.setVisibility(View.VISIBLE);
                        ctCompleteInfoHeight.setVisibility(View.GONE);

                    }
                }

                // Refreshes every summary row collected so far, including height with a "cm"
                // suffix.
                tv_username.setText(RegisterInfoHolder.getInstance().getNickName());
                tv_birthday.setText(RegisterInfoHolder.getInstance().getBirthday() + "  " + ZodiacUtil.date2Constellation(RegisterInfoHolder.getInstance().getBirthday()));
                setSexEnum(RegisterInfoHolder.getInstance().getSex());
                tv_height.setText(RegisterInfoHolder.getInstance().getHeight() + "cm");
                checkButton();
                break;

            // The photo step hides the first three panels and shows the photo panel without
            // animation.
            case LOGIN_TYPE_PHOTOURL:

                ctCompleteInfoName.setVisibility(View.GONE);
                ctCompleteInfoSex.setVisibility(View.GONE);
                ctCompleteInfoBirthday.setVisibility(View.GONE);

                ct_complete_info_photo.setVisibility(View.VISIBLE);
                // Re-entering this step always puts the button back into picking mode.
                tvUploadHeadUp.setText("上传照片");

                tv_username.setText(RegisterInfoHolder.getInstance().getNickName());
                tv_birthday.setText(RegisterInfoHolder.getInstance().getBirthday() + "  " + ZodiacUtil.date2Constellation(RegisterInfoHolder.getInstance().getBirthday()));
                setSexEnum(RegisterInfoHolder.getInstance().getSex());
                tv_height.setText(RegisterInfoHolder.getInstance().getHeight() + "cm");

                checkButton();


                // Set here rather than through onViewClicked, and replaced each time this step is
                // shown. The button's current text picks between opening the picker and
                // submitting.
                tvUploadHeadUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uploadHeaduptv = tvUploadHeadUp.getText().toString();
                        if (uploadHeaduptv.equals("上传照片")) {
                            // Both camera and storage-write permission must already be held to
                            // open the picker directly.
                            boolean isHasCameraPermission = PermissionUtils.isPermissionGranted(CompleteInfoActivity.this, Manifest.permission.CAMERA);

                            boolean isHasReadStoragePermission = PermissionUtils.isPermissionGranted(CompleteInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            if (isHasCameraPermission && isHasReadStoragePermission) {
                                openLocalGallery();
                            } else {
                                // requestEachCombined reports one combined result, which is
                                // granted only when both permissions were granted.
                                rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(permission -> {
                                            if (permission.granted) {

                                                openLocalGallery();
                                            } else {
                                                // The popup text comes from the permission state
                                                // read before the request. If both were missing, the
                                                // storage text replaces the camera text.
                                                String permissions = "";
                                                if (!isHasCameraPermission)
                                                    permissions = getString(R.string.permission_camara);
                                                if (!isHasReadStoragePermission)
                                                    permissions = getString(R.string.permission_sd);
                                                showPermissionPop(permissions);
                                            }
                                        });

                            }

                        } else {
                            // Submit mode: gathers every answer from RegisterInfoHolder. imgUrl is
                            // there only if an upload succeeded.
                            String sex = RegisterInfoHolder.getInstance().getSex();
                            String birthday = RegisterInfoHolder.getInstance().getBirthday();
                            String imgUrl = RegisterInfoHolder.getInstance().getImgUrl();

                            String height = RegisterInfoHolder.getInstance().getHeight();
                            String nickName = RegisterInfoHolder.getInstance().getNickName();
                            String weight = RegisterInfoHolder.getInstance().getWeight();

                            String income = RegisterInfoHolder.getInstance().getIncome();

                            // Empty fields are left out of the map instead of being sent as blank
                            // values.
                            HashMap<String, String> map = new HashMap<>();

                            if (!TextUtils.isEmpty(nickName)) {
                                map.put("nickName", nickName);
                            }
                            if (!TextUtils.isEmpty(sex)) {
                                map.put("sex", sex);
                            }
                            if (!TextUtils.isEmpty(birthday)) {
                                map.put("birthday", birthday);
                            }
                            if (!TextUtils.isEmpty(imgUrl)) {
                                map.put("imgUrl", imgUrl);
                            }
                            // Needs a non-null sex. "FEMALE" adds weight and height, "MALE" adds
                            // height and income, and any other value sends only the common fields.
                            if (sex.equals("FEMALE")) {
                                if (!TextUtils.isEmpty(weight)) {
                                    map.put("weight", weight);
                                }
                                if (!TextUtils.isEmpty(height)) {
                                    map.put("height", height);
                                }

                            } else if (sex.equals("MALE")) {
                                if (!TextUtils.isEmpty(height)) {
                                    map.put("height", height);
                                }
                                if (!TextUtils.isEmpty(income)) {
                                    map.put("income", income);
                                }

                            }

                            // The dialog opened here is closed in showRegistSuccessInfo's
                            // callbacks.
                            DialogLoadingUtil.showLoadingDialog(CompleteInfoActivity.this);
                            regisPresenter.getRegistInfo(map);
                        }
                    }
                });
                break;
        }

        // Runs after every case except the early return in the sex step.
        hintKeyBoard();
    }

    /**
     * ButterKnife routes these ids here. Each step's button first checks that loginType is still
     * its step, so a tap on a panel that is sliding out does nothing.
     */
    @OnClick({R.id.tv_complete_info_change, R.id.tv_complete_info_btn_name, R.id.rl_complete_info_male, R.id.rl_complete_info_female, R.id.tv_complete_info_btn_sex, R.id.tv_complete_info_btn_birthday, R.id.tv_complete_info_btn_height, R.id.tv_complete_info_btn_income, R.id.tv_complete_info_btn_weight, R.id.rl_select_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete_info_change:
                // Fetches another suggested nickname by running initData again.
                initData();
                break;
            case R.id.tv_complete_info_btn_name: {
                if (loginType == LOGIN_TYPE_NAME) {
                    String nickName = etCompleteInfoName.getText().toString().trim();
                    // Same rule and server check as the keyboard "next" action in initListener.
                    if (nickName.length() < minNickLength) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("昵称长度不能小于" + minNickLength + "位");

                        return;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    String accountId = SPUtils.getInstance().getString("key_login_accountId");
                    String sessionId = SPUtils.getInstance().getString("key_login_sessionId");

                    if (!StringUtils.isEmpty(accountId)) {
                        params.put("accountId", accountId);
                    }
                    if (!StringUtils.isEmpty(sessionId)) {
                        params.put("sessionId", sessionId);
                    }
                    params.put("nickName", nickName);


                    RequestBody requestBody = ApiModel.getRequestBody(params);
                    ApiModel.getInstance().checkNickName(requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<ResultResponse<Boolean>>() {
                                @Override
                                public void onNext(ResultResponse<Boolean> value) {
                                    if (value.code == 100 && value.data != null) {
                                        Boolean isValid = value.data;
                                        if (isValid) {

                                            //申请的昵称尚未被使用
                                            RegisterInfoHolder.getInstance().setNickName(nickName);
                                            tv_username.setText(nickName);
                                            RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                                            if (instance != null) {
                                                String json = GsonUtils.getInstance().toJson(instance);
                                                SPUtils.getInstance().put("key_registerinfoholder", json);
                                            }

                                            loginType = LOGIN_TYPE_SEX;
                                            selectLoginType(loginType);
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(etCompleteInfoName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            etCompleteInfoName.clearFocus();
                                        } else {
                                            //昵称已被使用
                                            ToastUtils.showShort(value.msg);
                                        }
                                    } else {
                                        ExceptionUtils.serviceException(value.code, value.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ExceptionUtils.handleException(e);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
                break;
            }
            case R.id.rl_complete_info_male:
                // Ticking one option and unticking the other keeps exactly one checked; setCheck
                // then reads those two states.
                rlCompleteInfoMale.setChecked(true);
                rlCompleteInfoFemale.setChecked(false);
                setCheck();
                checkButton();
                break;
            case R.id.rl_complete_info_female:
                rlCompleteInfoFemale.setChecked(true);
                rlCompleteInfoMale.setChecked(false);
                setCheck();
                checkButton();
                break;
            case R.id.tv_complete_info_btn_sex: {
                // setCheck has already written the sex into the holder, so this button only checks
                // that one is chosen, saves, and advances.
                if (loginType == LOGIN_TYPE_SEX) {
                    if (!rlCompleteInfoMale.isChecked() && !rlCompleteInfoFemale.isChecked()) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("请选择性别");

                        return;
                    }
                    RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                    if (instance != null) {
                        String json = GsonUtils.getInstance().toJson(instance);
                        SPUtils.getInstance().put("key_registerinfoholder", json);
                    }

                    loginType = LOGIN_TYPE_BIRTHDAY;
                    selectLoginType(loginType);

                }
                break;
            }
            case R.id.tv_complete_info_btn_birthday: {
                if (loginType == LOGIN_TYPE_BIRTHDAY) {
                    // Reads the three wheels as a yyyy-MM-dd string.
                    String birthday = getSelectedBirthday();

                    int ageFromBirthTime = WheelType.getAgeFromBirthTime(birthday);
                    // Only ages 18 to 40 inclusive pass, as returned by
                    // WheelType.getAgeFromBirthTime: 17 is refused as under 18, 41 as over 40, and
                    // 18 or 40 go on.
                    if (ageFromBirthTime < 18) {
                        ToastUtils.showShort("未满18岁，尚不能注册");
                        return;
                    }
                    if (ageFromBirthTime > 40) {
                        ToastUtils.showShort("年龄大于40岁");
                        return;
                    }

                    // The birthday is stored only after the age check, then shown and saved before
                    // advancing.
                    RegisterInfoHolder.getInstance().setBirthday(birthday);

                    String username = RegisterInfoHolder.getInstance().getNickName();

                    tv_birthday.setText(RegisterInfoHolder.getInstance().getBirthday() + "  " + ZodiacUtil.date2Constellation(RegisterInfoHolder.getInstance().getBirthday()));
                    tv_username.setText(username);
                    setSexEnum(RegisterInfoHolder.getInstance().getSex());

                    RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                    if (instance != null) {
                        String json = GsonUtils.getInstance().toJson(instance);
                        SPUtils.getInstance().put("key_registerinfoholder", json);
                    }

                    loginType = LOGIN_TYPE_HEIGHT;
                    selectLoginType(loginType);
                }
                break;
            }
            case R.id.tv_complete_info_btn_height: {
                if (loginType == LOGIN_TYPE_HEIGHT) {
                    // Stores the label text that the height ruler listener keeps updated, as the
                    // height string.
                    RegisterInfoHolder.getInstance().setHeight(tvCompleteInfoHeightBottom.getText().toString());

                    RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                    if (instance != null) {
                        String json = GsonUtils.getInstance().toJson(instance);
                        SPUtils.getInstance().put("key_registerinfoholder", json);
                    }

                    loginType = LOGIN_TYPE_INCOMEORWEIGTH;
                    // Sets the summary before the switch; selectLoginType also rewrites it from
                    // the holder.
                    tv_height.setText(tvCompleteInfoHeightBottom.getText().toString() + "cm");

                    selectLoginType(loginType);

                }
                break;
            }
            case R.id.tv_complete_info_btn_income:
            case R.id.tv_complete_info_btn_weight: {
                // One handler serves both buttons, choosing income or weight by the stored sex.
                if (loginType == LOGIN_TYPE_INCOMEORWEIGTH) {
                    String sex = RegisterInfoHolder.getInstance().getSex();

                    if (sex.equals("MALE")) {
                        // IncomeStr holds the shown labels and IncomeEnum the values sent, matched
                        // by index. The loop reads IncomeStr at every IncomeEnum index, so
                        // IncomeStr must be at least as long.
                        String[] IncomeEnum = getResources().getStringArray(R.array.IncomeEnum);
                        String[] IncomeStr = getResources().getStringArray(R.array.IncomeStr);
                        String incomeValue = null;
                        // For example, if income equals IncomeStr[2], incomeValue becomes
                        // IncomeEnum[2]. With no match, incomeValue stays null and the toast below
                        // fires.
                        for (int i = 0; i < IncomeEnum.length; i++) {
                            if (TextUtils.equals(income, IncomeStr[i])) {
                                incomeValue = IncomeEnum[i];
                            }
                        }
                        if (TextUtils.isEmpty(incomeValue)) {
                            ToastUtils.showShort("请选择年收入");

                            return;
                        }
                        RegisterInfoHolder.getInstance().setIncome(incomeValue);
                        // The summary shows the label, while the holder keeps the enum value.
                        tv_price.setText(income);

                    } else if (sex.equals("FEMALE")) {
                        // Weight is taken from the label fed by the weight ruler and shown with a
                        // "kg" suffix.
                        RegisterInfoHolder.getInstance().setWeight(tvCompleteInfoWeightBottom.getText().toString());
                        tv_tizhong.setText(tvCompleteInfoWeightBottom.getText().toString() + "kg");

                    }


                    // Saving here makes a restart resume at the photo step.
                    RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                    if (instance != null) {
                        String json = GsonUtils.getInstance().toJson(instance);
                        SPUtils.getInstance().put("key_registerinfoholder", json);
                    }


                    loginType = LOGIN_TYPE_PHOTOURL;
                    selectLoginType(loginType);

                }
                break;
            }

            case R.id.rl_select_photo: {
                    // Tapping the photo area follows the same permission flow as the photo button
                    // in picking mode.
                    boolean isHasCameraPermission = PermissionUtils.isPermissionGranted(CompleteInfoActivity.this, Manifest.permission.CAMERA);

                    boolean isHasReadStoragePermission = PermissionUtils.isPermissionGranted(CompleteInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (isHasCameraPermission && isHasReadStoragePermission) {
                        openLocalGallery();
                    } else {
                        rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(permission -> {
                                    if (permission.granted) {

                                        openLocalGallery();
                                    } else {
                                        String permissions = "";
                                        if (!isHasCameraPermission)
                                            permissions = getString(R.string.permission_camara);
                                        if (!isHasReadStoragePermission)
                                            permissions = getString(R.string.permission_sd);
                                        showPermissionPop(permissions);
                                    }
                                });

                    }


                }
                break;
        }

    }

    /**
     * Hides the keyboard using the given view's token and also clears focus from the name field,
     * whichever view was passed.
     */
    private void close(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        etCompleteInfoName.clearFocus();
    }

    /**
     * Applies whichever option is checked: writes the literal sex into the holder, swaps the head
     * images and label styling, and enables the sex button.
     */
    private void setCheck() {
        if (rlCompleteInfoMale.isChecked()) {
            RegisterInfoHolder.getInstance().setSex("MALE");

            setSexEnum("MALE");
            Glide.with(this).load(R.mipmap.icon_male_selected_head).into(ivCompleteInfoMale);
            Glide.with(this).load(R.mipmap.icon_female_unselected_head).into(ivCompleteInfoFemale);

            SPUtils.getInstance("magnify_class").put("key_first_splash", false);
            // The holder gets the literal "MALE", while the app-wide visitor sex and
            // "key_login_account_sex" take SexEnum[0] from resources.
            String[] SexEnum = getResources().getStringArray(R.array.SexEnum);
            MyApplication.getContext().setVisitorSex(SexEnum[0]);

            SPUtils.getInstance().put("key_login_account_sex", SexEnum[0]);

            tvCompleteInfoBtnSex.setEnabled(true);

            tv_men.setTextColor(Color.parseColor("#FF5C6AFA"));
            tv_women.setTextColor(Color.parseColor("#FF66677C"));

            tv_men.setCompoundDrawablesWithIntrinsicBounds(newmenselect, null, null, null);
            tv_men.setCompoundDrawablePadding(10);
            tv_women.setCompoundDrawablesWithIntrinsicBounds(women, null, null, null);
            tv_women.setCompoundDrawablePadding(10);

        }
        // The female branch mirrors the male one using SexEnum[1]. Checking only one option at a
        // time in onViewClicked keeps the two branches from both running.
        if (rlCompleteInfoFemale.isChecked()) {
            tv_men.setTextColor(Color.parseColor("#FF66677C"));
            tv_women.setTextColor(Color.parseColor("#FF5C6AFA"));

            tv_men.setCompoundDrawablesWithIntrinsicBounds(men, null, null, null);
            tv_men.setCompoundDrawablePadding(10);
            tv_women.setCompoundDrawablesWithIntrinsicBounds(newwomenselect, null, null, null);
            tv_women.setCompoundDrawablePadding(10);


            RegisterInfoHolder.getInstance().setSex("FEMALE");

            setSexEnum("FEMALE");
            SPUtils.getInstance("magnify_class").put("key_first_splash", false);
            String[] SexEnum = getResources().getStringArray(R.array.SexEnum);

            MyApplication.getContext().setVisitorSex(SexEnum[1]);

            SPUtils.getInstance().put("key_login_account_sex", SexEnum[1]);

            Glide.with(this).load(R.mipmap.icon_male_unselected_head).into(ivCompleteInfoMale);
            Glide.with(this).load(R.mipmap.icon_female_selected_head).into(ivCompleteInfoFemale);
            tvCompleteInfoBtnSex.setEnabled(true);

        }

    }

    /**
     * Only the name button depends on this. It is enabled exactly when StringUtil.isBlank reports
     * the field not blank.
     */
    private void checkButton() {
        if (StringUtil.isBlank(etCompleteInfoName.getText().toString())) {
            tvCompleteInfoBtnName.setEnabled(false);

        } else {
            tvCompleteInfoBtnName.setEnabled(true);
        }


    }

    /**
     * Styles the summary for a sex string compared against the SexEnum resource array. Index 0
     * shows the income row and index 1 the weight row; a null or other value changes nothing.
     */
    private void setSexEnum(String sex) {
        String[] SexEnum = getResources().getStringArray(R.array.SexEnum);
        if (TextUtils.equals(SexEnum[0], sex)) {

            rl_act_login_tz.setVisibility(View.GONE);
            rl_act_login_price.setVisibility(View.VISIBLE);

            // Also stores the passed sex under "key_login_account_sex" each time a matching value
            // is applied.
            SPUtils.getInstance().put("key_login_account_sex", sex);

            tv_men.setTextColor(Color.parseColor("#FF5C6AFA"));
            tv_women.setTextColor(Color.parseColor("#FF66677C"));
            tv_men.setCompoundDrawablesWithIntrinsicBounds(newmenselect, null, null, null);
            tv_men.setCompoundDrawablePadding(10);
            tv_women.setCompoundDrawablesWithIntrinsicBounds(women, null, null, null);
            tv_women.setCompoundDrawablePadding(10);

        } else if (TextUtils.equals(SexEnum[1], sex)) {
            rl_act_login_tz.setVisibility(View.VISIBLE);
            rl_act_login_price.setVisibility(View.GONE);

            SPUtils.getInstance().put("key_login_account_sex", sex);

            tv_men.setTextColor(Color.parseColor("#FF66677C"));
            tv_women.setTextColor(Color.parseColor("#FF5C6AFA"));
            tv_men.setCompoundDrawablesWithIntrinsicBounds(men, null, null, null);
            tv_men.setCompoundDrawablePadding(10);
            tv_women.setCompoundDrawablesWithIntrinsicBounds(newwomenselect, null, null, null);
            tv_women.setCompoundDrawablePadding(10);


        }
    }


    /**
     * Fills the year, month and day wheels and rebuilds the day list whenever the year or month
     * wheel settles on a new item.
     */
    private void initTimePicker() {

        List<String> yearList = WheelType.getWheelData(1);
        pickerLoginBirthdayLeft.setData(yearList);
        pickerLoginBirthdayLeft.setSelectedItemPosition(15, false);//注意：选中之前已经设置setData，不然这里默认选中可能不准确
        //月数据
        pickerLoginBirthdayCenter.setData(WheelType.getWheelData(2));
        // Year and month positions must be set before the day list below is built from getYear()
        // and getMonth().
        pickerLoginBirthdayCenter.setSelectedItemPosition(0, false);//注意：选中之前已经设置setData，不然这里默认选中可能不准确
        //第一次改变年月之前先初始化具体某天数据
        pickerLoginBirthdayRight.setData(WheelType.getWheelDayList(getYear(), getMonth()));
        //默认15号
        pickerLoginBirthdayRight.setSelectedItemPosition(14, false);

        // Only onWheelSelected changes data; the other callbacks log the scroll offset or vibrate.
        pickerLoginBirthdayLeft.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
                Log.e("TAG", "offset== " + offset);

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                //震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // Pattern {0, 4} starts at once, vibrates 4 ms, and the -1 repeat index plays
                    // it once.
                    long[] pattern = {0, 4};
                    vibrator.vibrate(pattern, -1);
                }
            }

            @Override
            public void onWheelSelected(int position) {
                // Rebuilds the day wheel from WheelType.getWheelDayList for the newly selected
                // year and month.
                pickerLoginBirthdayRight.setData(WheelType.getWheelDayList(getYear(), getMonth()));
            }
        });

        pickerLoginBirthdayCenter.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                //震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    long[] pattern = {0, 4};
                    vibrator.vibrate(pattern, -1);
                }
            }

            @Override
            public void onWheelSelected(int position) {
                pickerLoginBirthdayRight.setData(WheelType.getWheelDayList(getYear(), getMonth()));
            }
        });

        pickerLoginBirthdayRight.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                //震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    long[] pattern = {0, 4};
                    vibrator.vibrate(pattern, -1);
                }
            }

            @Override
            public void onWheelSelected(int position) {
            }
        });
    }

    /**
     * Shows the first six income labels in a three-column grid, two rows. IncomeStr must have at
     * least six entries or get(i) throws.
     */
    private void initIncomePicker() {
        List<String> incomes = Arrays.asList(getResources().getStringArray(R.array.IncomeStr));

        List<String> total = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            total.add(incomes.get(i));
        }
        adapter = new IncomeAdapter(null);
        adapter.setNewData(total);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvIncome.setLayoutManager(gridLayoutManager);

        rvIncome.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped label, marks it selected in the adapter and enables the income
                // button. The value check happens later in onViewClicked.
                income = CompleteInfoActivity.this.adapter.getData().get(position);
                CompleteInfoActivity.this.adapter.setmSelectedPos(position, CompleteInfoActivity.this.adapter.getData());

                tvCompleteInfoBtnIncome.setEnabled(true);
            }
        });
    }

    /**
     * 获取选择的 月份
     *
     * @return
     */
    private int getMonth() {
        // Parses the month number from the centre wheel's label; for example "6月" has "月" at index
        // 1, so substring "6" parses to 6.
        int currentItemPosition = pickerLoginBirthdayCenter.getCurrentItemPosition();//获取当前位置数据

        List data = pickerLoginBirthdayCenter.getData();
        String item = "";
        if (currentItemPosition >= 0 && currentItemPosition < data.size()) {
            item = (String) data.get(currentItemPosition);
        }
        if (!TextUtils.isEmpty(item)) {//将月份转换成int类型,如6月->6
            int i = item.indexOf("月");
            if (i > 0) {
                return NumberUtils.parseInt(item.substring(0, i));
            }
        }
        // Returned when no label is selected or it has no number before "月"; this value is passed
        // to getWheelDayList as the month.
        return 2000;
    }

    /**
     * 获取选择的 年份
     *
     * @return
     */
    private int getYear() {
        // Parses the year from the left wheel's label in the same way as getMonth, up to "年".
        int currentItemPosition = pickerLoginBirthdayLeft.getCurrentItemPosition();//获取当前位置数据
        List data = pickerLoginBirthdayLeft.getData();
        String item = "";
        if (currentItemPosition >= 0 && currentItemPosition < data.size()) {
            item = (String) data.get(currentItemPosition);
        }
        if (!TextUtils.isEmpty(item)) {
            int i = item.indexOf("年");
            if (i > 0) {
                return NumberUtils.parseInt(item.substring(0, i));
            }
        }
        // Returned when no year can be parsed.
        return 1;
    }

    /**
     * 获取完整的选定时间 yyyy-MM-dd
     *
     * @return
     */
    private String getSelectedBirthday() {
        // Each wheel falls back to its default label when it has no usable selection; the suffixes
        // are then stripped and the parts joined.
        String selectedYear = getSelectedDataString(pickerLoginBirthdayLeft, "1997年");
        String selectedMonth = getSelectedDataString(pickerLoginBirthdayCenter, "01月");
        String selectedDay = getSelectedDataString(pickerLoginBirthdayRight, "15日");
        return getFullDate(splitTime(selectedYear, "年"), splitTime(selectedMonth, "月"), splitTime(selectedDay, "日"));
    }

    /**
     * Pads month and day to two digits: ("1997", "1", "5") gives "1997-01-05", and ("1997", "12",
     * "15") stays "1997-12-15".
     */
    private String getFullDate(String year, String month, String day) {
        return year + "-" + (month.length() < 2 ? "0" : "") + month + "-" + (day.length() < 2 ? "0" : "") + day;
    }

    /**
     * Returns the text before the separator, for example "1997年" becomes "1997"; text without the
     * separator is returned unchanged.
     */
    private String splitTime(String time, String separator) {
        if (time.contains(separator)) {
            String[] split = time.split(separator);
            return split[0];
        }
        return time;
    }

    /**
     * 根据每一个滑动栏，设置不同的默认值
     *
     * @param wheelPicker
     * @param defaultValue 默认值
     * @return
     */
    @NonNull
    private String getSelectedDataString(WheelPicker wheelPicker, String defaultValue) {
        // Returns the selected item when the list is non-empty, the position is in range and the
        // item is a String; otherwise the default label.
        List data = wheelPicker.getData();
        int currentItemPosition = wheelPicker.getCurrentItemPosition();
        String item = defaultValue;
        if (data != null && !data.isEmpty() && currentItemPosition >= 0 && currentItemPosition < data.size()) {
            Object o = data.get(currentItemPosition);
            if (o instanceof String) {
                item = (String) o;
            }
        }
        return item;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN, hides the keyboard if an EditText has focus and the touch lands
        // outside it. The event is always passed on, so the tapped view still gets it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, event)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Builds the focused EditText's rectangle from its window location and size. Any other
        // focused view, or none, never hides the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The inequalities are strict, so the edges count as outside. For a field at left 40,
            // top 300, 600 wide and 100 high, a touch at (100, 350) keeps the keyboard, while one
            // at (100, 450) is past bottom 400 and hides it.
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void translateAnimation() {
        // Slides a panel right by its own width (X from 0 to 1.0 of the view's width, Y unchanged)
        // over 200 ms.
        translateAniHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);
        translateAniHide.setRepeatMode(Animation.REVERSE);
        //设置动画执行的时间
        translateAniHide.setDuration(200);
    }

    /**
     * 启动到首页
     */
    private void startMainAct() {
        // The membership reply can arrive after this activity is destroyed; in that case nothing
        // is launched.
        if (!isDestroyed()) {
            closePreviousMainAct();
            Intent intent = new Intent(CompleteInfoActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showImageUrls(List<String> t) {
        // A null or empty result is ignored, so the holder keeps its previous imgUrl.
        if (t==null||t.isEmpty())return;
        upDataUserinfo(t);
    }

    @Override
    public void showImageUrls(String s) {

    }

    @Override
    public void failedGetImageUrls(Throwable throwable) {
        // Nothing was uploaded: the button asks for a picture again instead of submitting.
        tvUploadHeadUp.setText("上传照片");
    }



    /**
     * Records an upload's result: only the first URL is kept in the holder and under
     * "key_login_head", and "key_system_show_free_gift" is set to true.
     */
    private void upDataUserinfo(List<String> t) {
            //更新登录用户的头像
        SPUtils.getInstance().put("key_system_show_free_gift", true);
        RegisterInfoHolder.getInstance().setImgUrl(t.get(0));
        SPUtils.getInstance().put("key_login_head",t.get(0));

        // Saving the holder keeps the uploaded URL across a restart for the later submission map.
        RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
        if (instance != null) {
            String json = GsonUtils.getInstance().toJson(instance);
            SPUtils.getInstance().put("key_registerinfoholder", json);
        }


    }
}
