/*
 * The main screen, reached after registration. It only sets its layout and its header title.
 */
package com.solnelor.yummy.ui.main.activity;

import com.solnelor.yummy.R;
import com.solnelor.yummy.base.app.BaseCustomActivity;

/**
 * Main screen that registration leads to.
 */
public class MainActivity extends BaseCustomActivity {

    @Override
    public int getContentView() {
        // Supplies the layout that the base activity inflates.
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        setHeaderTitle(R.string.main_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
