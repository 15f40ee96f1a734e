/*
 * Polls the server for a newer app version while the service is alive, and shows an update popup
 * on a resumed screen when one is found. onCreate builds the binder and starts a Timer that first
 * fires 10 seconds later and then every 120 seconds; onDestroy cancels it. Each tick runs on the
 * Timer's own thread, checks MyApplication.isAlwaysConnect, and only then sends the request. The
 * result is delivered on the main thread, so the popup can touch views.
 */
package com.solnelor.yummy.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solnelor.yummy.api.ApiModel;
import com.solnelor.yummy.base.app.BaseCustomActivity;
import com.solnelor.yummy.base.app.MyApplication;
import com.solnelor.yummy.model.AppUpdateBean;
import com.solnelor.yummy.widget.library.http.ResultResponse;
import com.solnelor.yummy.widget.popup.AppUpdatePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class LoopRequestService extends Service{

    private WorkBinder mBinder;
    private Timer mTimer;
    /**
     * Period between checks in milliseconds: 1000 * 120 = 120000, which is two minutes.
     */
    private final long durationPolling = 1000 * 120;

    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = new WorkBinder();
        startPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cancels any earlier timer first, so a repeat call leaves one schedule instead of two timers
     * polling at once.
     */
    private void startPolling(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Read on every tick; while it is false the tick does nothing, but the timer keeps
                // firing.
                if(MyApplication.isAlwaysConnect) {
                    checkVersionUpdate();
                }
            }
        }, 1000 * 10, durationPolling);
    }

    private void checkVersionUpdate() {
        // A failed request goes to the empty onError and is dropped; the next tick tries again.
        ApiModel.getInstance().checkVersionUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<AppUpdateBean>>() {
                    @Override
                    public void onNext(ResultResponse<AppUpdateBean> result) {
                        // No popup appears when no newer version is reported, or when an APK
                        // download is already running.
                        if(InstallUtils.isNewVersion(result.data) &&
                                !ApkDownloadUtils.getInstance().isDownloading()){
                            for (Activity activity : MyApplication.activities) {
                                if (activity instanceof BaseCustomActivity &&
                                        ((BaseCustomActivity) activity).isActResumed() &&
                                        AppUpdatePop.PopShowingTagList.isEmpty()) {
                                    AppUpdatePop pop = new AppUpdatePop(activity);
                                    pop.setAppUpdateBean(result.data);
                                    pop.showPopupWindow();
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    /**
     * Does nothing when no timer exists, so it can run even if polling never started.
     */
    private void stopPolling(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public class WorkBinder extends Binder {
        /**
         * Gives clients that bind the service from the same process direct access to this
         * instance.
         */
        LoopRequestService getService() {
            return LoopRequestService.this;
        }

    }
}
