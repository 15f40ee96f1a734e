package com.solnelor.yummy.basecontract;

import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.widget.library.http.ExceptionUtils;
import com.solnelor.yummy.widget.library.http.ResultResponse;
import com.solnelor.yummy.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Uploads files and answers their URLs; the loading dialog is closed when the request ends.
 */
public class UploadPresenter implements UploadFileContract.Presenter {

    private final UploadFileContract.View view;

    public UploadPresenter(UploadFileContract.View view) {
        this.view = view;
    }

    @Override
    public void uploadImage(List<MultipartBody.Part> parts) {
        ApiModel.getInstance().uploadImage(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<List<String>>>() {
                    @Override
                    public void onNext(ResultResponse<List<String>> result) {
                        DialogLoadingUtil.closeLoadingDialog();
                        if (result.code == 100) {
                            view.showImageUrls(result.data);
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogLoadingUtil.closeLoadingDialog();
                        ExceptionUtils.handleException(e);
                        view.failedGetImageUrls(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
