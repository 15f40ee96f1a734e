package com.solnelor.yummy.model;

/**
 * A medal: its name, its own image and, once the user holds it, the user's image of it.
 */
public class MedalBean {
    private String id;
    private String name;
    private String imgUrl;
    private String userImgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }
}
