/*
 * Shows another user's home page. startOtherHomeAct packs the account id and an origin type into
 * the intent. initView then reads the id back and shows it under a fixed title.
 */
package com.solnelor.yummy.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.base.app.BaseCustomActivity;

/**
 * Another user's home page.
 */
public class UserHomePinActivity2 extends BaseCustomActivity {

    /**
     * The intent extra keys, shared by the starter method and initView.
     */
    private static final String KEY_ACCOUNT_ID = "key_account_id";
    private static final String KEY_TYPE = "key_type";

    private String accountId;

    /**
     * Opens the home page of the user with this account id; type tells where it was opened from.
     */
    public static void startOtherHomeAct(Context context, String accountId, int type) {
        // The extras must be written under the same keys that initView reads.
        Intent intent = new Intent(context, UserHomePinActivity2.class);
        intent.putExtra(KEY_ACCOUNT_ID, accountId);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_home_pin;
    }

    @Override
    public void initView() {
        // This is null when the activity is started without the extra. The account text then reads
        // "null", because string formatting prints a null argument that way.
        accountId = getIntent().getStringExtra(KEY_ACCOUNT_ID);
        setHeaderTitle(R.string.user_home_title);
        TextView tvAccount = findViewById(R.id.tv_user_home_account);
        tvAccount.setText(getString(R.string.user_home_account, accountId));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
