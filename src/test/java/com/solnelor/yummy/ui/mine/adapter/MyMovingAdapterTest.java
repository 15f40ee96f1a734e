/*
 * Runs MyMovingAdapter inside a ListHost under Robolectric, reusing the post fixtures and the tap
 * and rebind helpers of MovingNewAdapterTest, to check what rows of the user's own posts show and
 * what a tap on an image starts.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.content.Intent;
import android.view.View;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.DynamicBean;
import com.solnelor.yummy.ui.ListHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.solnelor.yummy.ui.dynamic.adapter.MovingNewAdapterTest.FOUR;
import static com.solnelor.yummy.ui.dynamic.adapter.MovingNewAdapterTest.VIDEO;
import static com.solnelor.yummy.ui.dynamic.adapter.MovingNewAdapterTest.rebindWithoutMedia;
import static com.solnelor.yummy.ui.dynamic.adapter.MovingNewAdapterTest.tapImage;
import static com.solnelor.yummy.ui.dynamic.adapter.MovingNewAdapterTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyMovingAdapterTest {

    @Test
    public void ownPostsShowWithoutTheChatLinkAndAnImageTapOpensThePreview() {
        ListHost host = new ListHost();
        // The beans are parsed from a JSON array of two fixtures, so row 0 is the VIDEO post and
        // row 1 the FOUR post.
        host.show(new MyMovingAdapter(ListHost.beans(DynamicBean[].class, "[" + VIDEO + "," + FOUR + "]")));

        View video = host.row(0);
        assertEquals("小雨", text(video, R.id.tv_item_moving_name));
        assertEquals("今天天气好", text(video, R.id.tv_item_moving_content));
        assertEquals("2024-05-20 · 北京", text(video, R.id.tv_item_moving_time));
        assertEquals("3", text(video, R.id.tv_item_moving_num));
        assertEquals(View.VISIBLE, video.findViewById(R.id.detail_player).getVisibility());
        // The chat link is hidden on the video row and the image row alike.
        assertEquals(View.GONE, video.findViewById(R.id.tv_item_moving_chat).getVisibility());
        assertEquals(View.GONE, host.row(1).findViewById(R.id.tv_item_moving_chat).getVisibility());

        // The preview intent must carry every image URL of row 1 in order and start at the tapped
        // index 1.
        Intent preview = tapImage(host, 1, 1);
        assertEquals(Arrays.asList("u1", "u2", "u3", "u4"), preview.getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS"));
        assertEquals(1, preview.getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    @Test
    public void aRowReusedForAPostWithoutMediaShowsNone() {
        rebindWithoutMedia(new MyMovingAdapter(ListHost.beans(DynamicBean[].class, "[" + VIDEO + "]")));
    }
}
