package com.solnelor.yummy.base.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.solnelor.yummy.R;
import com.solnelor.yummy.ui.main.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Base screen: sets the layout, binds its views, then runs initView, initBundleData, initData and
 * initListener in that order.
 */
public abstract class BaseCustomActivity extends AppCompatActivity {

    private boolean isActResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.activities.add(this);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initBundleData(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int getContentView();

    protected void initBundleData(Bundle savedInstanceState) {
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onResume() {
        super.onResume();
        isActResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activities.remove(this);
    }

    public boolean isActResumed() {
        return isActResumed;
    }

    /**
     * Finishes every MainActivity still open, so a new one starts alone.
     */
    protected void closePreviousMainAct() {
        for (Activity activity : new ArrayList<>(MyApplication.activities)) {
            if (activity instanceof MainActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Keeps the signed-in user's avatar URL for the messages the user sends.
     */
    protected void saveMsgPayLoadAvatarUrl(String avatarUrl) {
        SPUtils.getInstance().put("key_msg_payload_avatar_url", avatarUrl);
    }

    /**
     * The content URI of a new image file in the cache folder "images", for the camera (or a crop
     * when isCrop) to write into; null when the folder cannot be made.
     */
    protected Uri generateImageUri(boolean isCrop) {
        File dir = new File(getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, (isCrop ? "crop_" : "camera_") + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    protected void setHeaderTitle(int resId) {
        TextView tvTitle = findViewById(R.id.tv_headerview_title);
        tvTitle.setText(resId);
    }

    protected void setHeaderLeftLogo(int resId, View.OnClickListener listener) {
        ImageView ivLeft = findViewById(R.id.iv_headerview_left_logo);
        ivLeft.setImageResource(resId);
        ivLeft.setOnClickListener(listener);
    }

    protected void setHeaderRightTxt(int resId, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.tv_headerview_right_txt);
        tvRight.setText(resId);
        tvRight.setOnClickListener(listener);
    }
}
