package com.solnelor.yummy.basecontract;

import java.util.List;

import okhttp3.MultipartBody;

public interface UploadFileContract {

    interface View {
        /** The URLs of the uploaded files, in the order sent. */
        void showImageUrls(List<String> urls);

        /** The URL of one uploaded file. */
        void showImageUrls(String url);

        void failedGetImageUrls(Throwable throwable);
    }

    interface Presenter {
        void uploadImage(List<MultipartBody.Part> parts);
    }
}
