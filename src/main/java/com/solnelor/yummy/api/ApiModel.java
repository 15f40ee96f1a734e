package com.solnelor.yummy.api;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.solnelor.yummy.R;
import com.solnelor.yummy.base.app.MyApplication;
import com.solnelor.yummy.model.AppUpdateBean;
import com.solnelor.yummy.model.UserInfoBean;
import com.solnelor.yummy.widget.library.http.ResultResponse;
import com.solnelor.yummy.widget.library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's server calls. The base URL is the setting api_base_url.
 */
public class ApiModel {

    private static ApiModel instance;
    private final ApiService service;

    private ApiModel() {
        service = new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiModel getInstance() {
        if (instance == null) {
            instance = new ApiModel();
        }
        return instance;
    }

    /**
     * The parameters as a JSON body.
     */
    public static RequestBody getRequestBody(Map<String, String> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.getInstance().toJson(params));
    }

    /**
     * Adds the signed-in account (accountId, sessionId), as every request carries it.
     */
    public static Map<String, String> withAccount(Map<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return params;
    }

    public Observable<ResultResponse<String>> getDefaultNickName(RequestBody body) {
        return service.getDefaultNickName(body);
    }

    public Observable<ResultResponse<Boolean>> checkNickName(RequestBody body) {
        return service.checkNickName(body);
    }

    public Observable<ResultResponse<String>> checkIsClubMember(RequestBody body) {
        return service.checkIsClubMember(body);
    }

    public Observable<ResultResponse<AppUpdateBean>> checkVersionUpdate() {
        return service.checkVersionUpdate();
    }

    public Observable<ResultResponse<Object>> register(RequestBody body) {
        return service.register(body);
    }

    /**
     * Sends the parts with the signed-in account's fields after them.
     */
    public Observable<ResultResponse<List<String>>> uploadImage(List<MultipartBody.Part> parts) {
        List<MultipartBody.Part> all = new ArrayList<>(parts);
        for (Map.Entry<String, String> entry : withAccount(new LinkedHashMap<>()).entrySet()) {
            all.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        return service.uploadImage(all);
    }

    public Observable<ResultResponse<UserInfoBean>> getUserDetailInfo(RequestBody body) {
        return service.getUserDetailInfo(body);
    }

    public Observable<ResultResponse<Object>> updateUserInfo(RequestBody body) {
        return service.updateUserInfo(body);
    }

    interface ApiService {
        @POST("api/nickname/default")
        Observable<ResultResponse<String>> getDefaultNickName(@Body RequestBody body);

        @POST("api/nickname/check")
        Observable<ResultResponse<Boolean>> checkNickName(@Body RequestBody body);

        @POST("api/club/check")
        Observable<ResultResponse<String>> checkIsClubMember(@Body RequestBody body);

        @GET("api/version/latest")
        Observable<ResultResponse<AppUpdateBean>> checkVersionUpdate();

        @POST("api/user/register")
        Observable<ResultResponse<Object>> register(@Body RequestBody body);

        @Multipart
        @POST("api/file/upload")
        Observable<ResultResponse<List<String>>> uploadImage(@Part List<MultipartBody.Part> parts);

        @POST("api/user/detail")
        Observable<ResultResponse<UserInfoBean>> getUserDetailInfo(@Body RequestBody body);

        @POST("api/user/update")
        Observable<ResultResponse<Object>> updateUserInfo(@Body RequestBody body);
    }
}
