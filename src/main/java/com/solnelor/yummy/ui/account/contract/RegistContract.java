package com.solnelor.yummy.ui.account.contract;

import java.util.Map;

public interface RegistContract {

    interface View {
        /** The server registered the user; msg is its message. */
        void showRegistSuccessInfo(String msg);
    }

    interface Presenter {
        /** Registers the user with the profile fields given. */
        void getRegistInfo(Map<String, String> params);
    }
}
