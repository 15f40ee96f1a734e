package com.solnelor.yummy.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.solnelor.yummy.R;
import com.solnelor.yummy.ui.main.activity.MainActivity;

import java.util.ArrayList;

/**
 * Base screen: sets the layout, binds its views, then runs initBundleData, initView, initData and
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
        initBundleData(savedInstanceState);
        initView();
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
