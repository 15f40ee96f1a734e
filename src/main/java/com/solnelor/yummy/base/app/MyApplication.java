package com.solnelor.yummy.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.blankj.utilcode.util.Utils;
import com.solnelor.yummy.service.LoopRequestService;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication context;

    /**
     * Activities that are alive now; BaseCustomActivity adds itself on create and leaves on destroy.
     */
    public static List<Activity> activities;

    /**
     * True while a network is available.
     */
    public static boolean isAlwaysConnect;

    private String visitorSex;

    public static MyApplication getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        activities = new ArrayList<>();
        Utils.init(this);
        watchNetwork();
        startService(new Intent(this, LoopRequestService.class));
    }

    public void setVisitorSex(String visitorSex) {
        this.visitorSex = visitorSex;
    }

    private void watchNetwork() {
        final ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        isAlwaysConnect = info != null && info.isConnected();
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                isAlwaysConnect = true;
            }

            @Override
            public void onLost(Network network) {
                NetworkInfo active = manager.getActiveNetworkInfo();
                isAlwaysConnect = active != null && active.isConnected();
            }
        });
    }
}
