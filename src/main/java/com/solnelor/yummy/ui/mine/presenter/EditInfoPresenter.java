/*
 * Presenter for editing the profile. It fetches the profile, uploads photos and sends field
 * updates, each off the main thread with the answer handled on the main thread. Every subscription
 * goes into one CompositeDisposable, so unSubscribe drops all of them together. The list of local
 * photo paths is kept here, so the view can match the URLs returned by an upload to the files it
 * sent.
 */
package com.solnelor.yummy.ui.mine.presenter;

import com.solnelor.yummy.R;
import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.base.app.MyApplication;
import com.solnelor.yummy.ui.mine.contract.EditInfoContract;
import com.solnelor.yummy.widget.library.http.ExceptionUtils;
import com.solnelor.yummy.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Reads and updates the signed-in user's profile and uploads its photos. The loading dialog is
 * closed when each request ends.
 */
public class EditInfoPresenter implements EditInfoContract.Presenter {

    private final EditInfoContract.View view;
    /**
     * clear() disposes the current requests but leaves the container usable for later ones, unlike
     * dispose().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The local files of the latest upload, in part order. It is null until setImageLocalPaths is
     * called.
     */
    private List<String> imageLocalPaths;

    public EditInfoPresenter(EditInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void getUserDetailInfo() {
        // The request body holds only what withAccount adds to an empty map.
        disposables.add(ApiModel.getInstance().getUserDetailInfo(ApiModel.getRequestBody(ApiModel.withAccount(new HashMap<>())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The dialog is closed on every outcome, before the view is told anything.
                    DialogLoadingUtil.closeLoadingDialog();
                    if (result.code == 100) {
                        // result.data is passed through as is, so the view must accept null.
                        view.showUserDetailInfo(result.data);
                    } else {
                        view.failedGetUserDetail(result.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // Transport failures reach the view as the network-error string, not as the
                    // exception.
                    view.failedGetUserDetail(MyApplication.getContext().getString(R.string.network_error));
                }));
    }

    @Override
    public void uploadImageList(List<MultipartBody.Part> parts) {
        // This snapshots the paths as they stand when the upload starts, before any later
        // setImageLocalPaths call.
        List<String> localPaths = imageLocalPaths;
        disposables.add(ApiModel.getInstance().uploadImage(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // A success code without a data list goes down the error branch.
                    if (result.code == 100 && result.data != null) {
                        // The local paths recorded with this request, for the view to map its URLs.
                        imageLocalPaths = localPaths;
                        // The view gets one call per returned URL, in the server's order, to pair
                        // with the local paths.
                        for (String url : result.data) {
                            view.showImageUrls(url);
                        }
                    } else {
                        ExceptionUtils.serviceException(result.code, result.msg);
                    }
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                    // The error is reported globally and also passed to the view, so the view can
                    // undo its upload state.
                    view.failedGetImageUrls(e);
                }));
    }

    @Override
    public void updateUserInfo(Map<String, String> params) {
        disposables.add(ApiModel.getInstance().updateUserInfo(ApiModel.getRequestBody(ApiModel.withAccount(new HashMap<>(params))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // A failing code is shown through ExceptionUtils, but the view is still told
                    // the code below so it can act on either outcome.
                    if (result.code != 100) {
                        ExceptionUtils.serviceException(result.code, result.msg);
                    }
                    view.showEditUserInfoResult(result.code, result.msg);
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                    // Transport errors reach the view as the exception itself, after the global
                    // report.
                    view.failedEditUserInfo(e);
                }));
    }

    @Override
    public void setImageLocalPaths(List<String> localPaths) {
        // The view should call this before uploadImageList, since the upload snapshots the list
        // when it starts.
        imageLocalPaths = localPaths;
    }

    @Override
    public List<String> getImageLocalPaths() {
        return imageLocalPaths;
    }

    @Override
    public void unSubscribe() {
        // Results of cleared requests are never delivered, so the view is not called after this.
        disposables.clear();
    }
}
