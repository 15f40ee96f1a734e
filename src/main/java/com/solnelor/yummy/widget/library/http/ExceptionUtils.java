package com.solnelor.yummy.widget.library.http;

import com.blankj.utilcode.util.ToastUtils;
import com.solnelor.yummy.R;

public class ExceptionUtils {

    /**
     * The server answered with a code other than success: its message is shown.
     */
    public static void serviceException(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The request did not get an answer.
     */
    public static void handleException(Throwable e) {
        ToastUtils.showShort(R.string.network_error);
    }
}
