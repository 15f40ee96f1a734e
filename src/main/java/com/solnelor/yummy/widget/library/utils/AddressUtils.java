package com.solnelor.yummy.widget.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnelor.yummy.widget.library.type.RegionBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the region list (provinces with their cities) from an asset and finds regions in it.
 */
public class AddressUtils {

    public interface OnRegionLoadListener {
        void onRegionLoaded(List<RegionBean> regionBeans);
    }

    /**
     * Parses the asset off the main thread; the list arrives on the main thread.
     */
    public static void getJson(Context context, String fileName, OnRegionLoadListener listener) {
        Context app = context.getApplicationContext();
        Observable.fromCallable(() -> {
            try (Reader reader = new InputStreamReader(app.getAssets().open(fileName), StandardCharsets.UTF_8)) {
                List<RegionBean> regionBeans = new Gson().fromJson(reader, new TypeToken<List<RegionBean>>() {
                }.getType());
                return regionBeans;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onRegionLoaded, Throwable::printStackTrace);
    }

    /**
     * The index of the region with this code; -1 when none has it.
     */
    public static int getRegionBeanIndexFromCode(List<RegionBean> regionBeans, int code) {
        for (int i = 0; regionBeans != null && i < regionBeans.size(); i++) {
            if (regionBeans.get(i).getValue() == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The region with this name; null when none has it.
     */
    public static RegionBean getRegionBeanFromLabel(List<RegionBean> regionBeans, String label) {
        for (int i = 0; regionBeans != null && i < regionBeans.size(); i++) {
            if (TextUtils.equals(regionBeans.get(i).getLabel(), label)) {
                return regionBeans.get(i);
            }
        }
        return null;
    }
}
