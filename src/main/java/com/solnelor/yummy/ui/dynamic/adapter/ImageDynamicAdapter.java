package com.solnelor.yummy.ui.dynamic.adapter;

/**
 * The photo grid of a new post; only its add-placeholder tag is used here.
 */
public class ImageDynamicAdapter {

    /** The path the post grid's add placeholder carries instead of a photo. */
    public static final String TAG = "ImageDynamicAdapter_onlyAdd";
}
