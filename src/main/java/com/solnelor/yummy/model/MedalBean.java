package com.solnelor.yummy.model;

/**
 * A medal: its own image and, once the user holds it, the user's image of it.
 */
public class MedalBean {
    private String id;
    private String imgUrl;
    private String userImgUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }
}
