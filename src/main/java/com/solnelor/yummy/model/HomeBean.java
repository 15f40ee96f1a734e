package com.solnelor.yummy.model;

import java.util.List;

/**
 * A user's card on the home screen, as the server sends it.
 */
public class HomeBean {
    private String accountId;
    private String nickName;
    private int age;
    private String sex;
    private String headImg;
    private String photoNum;
    private String activeDistrict;
    private String activeTime;
    private String activeType;
    private String distance;
    private List<String> recReasons;
    private String realPersonAuth;
    private String vipStatus;
    private String introduction;
    private String constellation;
    private int height;
    private int weight;
    private List<String> tags;
    private List<MedalBean> medals;

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public String getActiveDistrict() {
        return activeDistrict;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getActiveType() {
        return activeType;
    }

    public String getDistance() {
        return distance;
    }

    public List<String> getRecReasons() {
        return recReasons;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<MedalBean> getMedals() {
        return medals;
    }
}
