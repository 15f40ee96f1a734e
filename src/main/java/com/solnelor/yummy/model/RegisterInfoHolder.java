package com.solnelor.yummy.model;

/**
 * What the registration steps have gathered so far; saved as JSON under "key_registerinfoholder"
 * after each step.
 */
public class RegisterInfoHolder {

    private static RegisterInfoHolder instance;

    private String nickName;
    private String sex;
    private String birthday;
    private String height;
    private String income;
    private String weight;
    private String imgUrl;

    public static synchronized RegisterInfoHolder getInstance() {
        if (instance == null) {
            instance = new RegisterInfoHolder();
        }
        return instance;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
