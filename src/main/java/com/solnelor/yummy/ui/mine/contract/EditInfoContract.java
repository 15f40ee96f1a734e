package com.solnelor.yummy.ui.mine.contract;

import com.solnelor.yummy.basecontract.UploadFileContract;
import com.solnelor.yummy.model.UserInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface EditInfoContract {

    interface View extends UploadFileContract.View {
        /** The signed-in user's profile; null when the server sent none. */
        void showUserDetailInfo(UserInfoBean user);

        /** The profile could not be read; msg holds "网络" when the network failed. */
        void failedGetUserDetail(String msg);

        /** The server's answer to a profile update (100 = saved). */
        void showEditUserInfoResult(int code, String msg);

        void failedEditUserInfo(Throwable e);
    }

    interface Presenter {
        void getUserDetailInfo();

        /** Uploads the parts; each stored file's URL is answered through showImageUrls(String). */
        void uploadImageList(List<MultipartBody.Part> parts);

        /** Sends only the fields given. */
        void updateUserInfo(Map<String, String> params);

        /** The local files of the next upload, in the order of their parts. */
        void setImageLocalPaths(List<String> localPaths);

        List<String> getImageLocalPaths();

        /** Drops the requests under way. */
        void unSubscribe();
    }
}
