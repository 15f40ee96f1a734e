package com.solnelor.yummy.model;

import java.util.List;

/**
 * A post in a feed, as the server sends it.
 */
public class DynamicBean {
    private String nickName;
    private String avatarGif;
    private boolean vipStatus;
    private String content;
    private long createTimeMillis;
    private String position;
    private boolean userLiked;
    private int likeNum;
    private String medalName;
    private List<String> imgURLList;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    public String getPosition() {
        return position;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getMedalName() {
        return medalName;
    }

    public List<String> getImgURLList() {
        return imgURLList;
    }
}
