/*
 * Sends the registration request off the main thread and handles the answer on the main thread. A
 * server code of 100 is passed on to the view. Any other code, or a transport error, closes the
 * loading dialog and is reported through ExceptionUtils.
 */
package com.solnelor.yummy.ui.account.presenter;

import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.ui.account.contract.RegistContract;
import com.solnelor.yummy.widget.library.http.ExceptionUtils;
import com.solnelor.yummy.widget.library.http.ResultResponse;
import com.solnelor.yummy.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the registration. On success the view goes on (and closes the loading dialog itself);
 * on failure the dialog is closed here and the error shown.
 */
public class RegistPresenter implements RegistContract.Presenter {

    /**
     * The screen to report to. The presenter holds it for as long as the presenter lives.
     */
    private final RegistContract.View view;

    public RegistPresenter(RegistContract.View view) {
        this.view = view;
    }

    @Override
    public void getRegistInfo(Map<String, String> params) {
        // withAccount works on a copy of the caller's map, so nothing it does to the map reaches
        // the caller. The request runs on the io scheduler, and the answer comes back on the main
        // thread so the view can touch widgets.
        ApiModel.getInstance().register(ApiModel.getRequestBody(ApiModel.withAccount(new HashMap<>(params))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<Object>>() {
                    @Override
                    public void onNext(ResultResponse<Object> result) {
                        // Code 100 is success. The dialog is left open here because the view
                        // closes it on this path.
                        if (result.code == 100) {
                            view.showRegistSuccessInfo(result.msg);
                        } else {
                            // The dialog is closed before the error is shown, so the message isn't
                            // hidden behind it.
                            DialogLoadingUtil.closeLoadingDialog();
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures end here without reaching the view.
                        DialogLoadingUtil.closeLoadingDialog();
                        ExceptionUtils.handleException(e);
                    }

                    // Nothing is done on completion, since onNext has already dealt with the
                    // single result.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
