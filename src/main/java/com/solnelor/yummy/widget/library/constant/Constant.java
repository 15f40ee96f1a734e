package com.solnelor.yummy.widget.library.constant;

import com.blankj.utilcode.util.SPUtils;

public class Constant {

    /**
     * Preference key of the signed-in account's club membership.
     */
    public static String getSpClubKey() {
        return "key_club_member_" + SPUtils.getInstance().getString("key_login_accountId");
    }
}
