/*
 * Shows the label page of the user passed in under the "userinfo" extra. For now it displays that
 * user's nickname under a title with a back button.
 */
package com.solnelor.yummy.ui.mine.activity;

import android.widget.TextView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.base.app.BaseCustomActivity;
import com.solnelor.yummy.model.UserInfoBean;

/**
 * The personal labels of the user handed in as "userinfo".
 */
public class MyLabActivity extends BaseCustomActivity {

    private UserInfoBean userInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_my_lab;
    }

    @Override
    public void initView() {
        // This is null when the extra is missing or is not serialized under that key.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
        setHeaderTitle(R.string.my_lab_title);
        // The back arrow in the header closes the screen.
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> finish());
        TextView tvNick = findViewById(R.id.tv_my_lab_nick);
        // A missing user leaves the nickname blank instead of failing.
        tvNick.setText(userInfo == null ? "" : userInfo.getNickName());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
