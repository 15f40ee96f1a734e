/*
 * Adds nothing to StandardGSYVideoPlayer; its only constructor is the one XML inflation calls.
 */
package com.solnelor.yummy.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player for posts.
 */
public class GSYExoSubTitleVideoView extends StandardGSYVideoPlayer {

    public GSYExoSubTitleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
