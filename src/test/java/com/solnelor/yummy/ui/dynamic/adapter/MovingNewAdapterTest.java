/*
 * Robolectric tests that parse lenient JSON posts into DynamicBean objects with ListHost.beans,
 * bind them through MovingNewAdapter in a ListHost, and read the laid-out row views back. Each
 * fixture string is one JSON object, and tests join several into an array, so row n shows the n-th
 * fixture. The tests check the text and visibility each post field produces, whether the media is
 * shown in the video player or in an image grid, the grid's column count, the child clicks
 * reported to the adapter listener and the photo preview an image tap starts. The public static
 * members can be called from outside this class; rebindWithoutMedia takes any adapter of this bean
 * type.
 */
package com.solnelor.yummy.ui.dynamic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnelor.yummy.R;
import com.solnelor.yummy.model.DynamicBean;
import com.solnelor.yummy.ui.ListHost;
import com.solnelor.yummy.widget.GSYExoSubTitleVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovingNewAdapterTest {

    /** Noon of 2024-05-20 on this machine's clock. */
    public static final long NOON = noon();

    /**
     * The only media entry is an .mp4 URL whose query names a .jpg, so the row is expected to show
     * the player with an image inside it. With createTimeMillis at NOON and a position set, the
     * time line joins the date and the position.
     */
    public static final String VIDEO = "{nickName:'小雨',vipStatus:true,content:'今天天气好',createTimeMillis:" + NOON + ",position:'北京',"
            + "userLiked:true,likeNum:3,medalName:'旅行家',imgURLList:['http://127.0.0.1/v.mp4?p=http://127.0.0.1/c.jpg']}";
    /**
     * An empty content, likeNum 0, no vipStatus and no position: the content and VIP views are
     * expected to be GONE, the count text empty and the time line to hold the date alone.
     */
    public static final String FIVE = "{nickName:'阿杰',content:'',createTimeMillis:" + NOON + ",likeNum:0,"
            + "imgURLList:['u1','u2','u3','u4','u5']}";
    /**
     * FOUR and ONE give only a name and images, so together with FIVE they cover grids of 1, 4 and
     * 5 images.
     */
    public static final String FOUR = "{nickName:'三',imgURLList:['u1','u2','u3','u4']}";
    public static final String ONE = "{nickName:'四',imgURLList:['u1']}";

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own host.
     */
    private final ListHost host = new ListHost();

    private static long noon() {
        try {
            // The pattern has no zone, so the parse uses the default time zone. The ParseException
            // is checked and is wrapped here, which lets the method run in a static initializer.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-20 12:00").getTime();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the image at this index in the row's grid; answers the photo preview it opened. */
    public static Intent tapImage(ListHost host, int position, int image) {
        RecyclerView grid = host.row(position).findViewById(R.id.rlv_fg_dynamic_content);
        // The grid must already be laid out: findViewHolderForAdapterPosition returns null for a
        // position with no bound holder, and this line would then throw.
        grid.findViewHolderForAdapterPosition(image).itemView.findViewById(R.id.img_phone).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue and gives null if
        // nothing was started.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    /** Binds posts without media into the row that showed a video: nothing of the video stays. */
    public static void rebindWithoutMedia(BaseQuickAdapter<DynamicBean, BaseViewHolder> adapter) {
        // A host of its own keeps the reuse check apart from any rows the caller has already
        // shown.
        ListHost host = new ListHost();
        host.show(adapter);
        View row = host.row(0);
        // Covers both forms of a post without media: a missing image list and an empty one.
        for (String post : new String[]{"{nickName:'五'}", "{nickName:'六',imgURLList:[]}"}) {
            // The video post is bound again before each variant, so the row always shows the
            // player before it is reused.
            adapter.setNewData(ListHost.beans(DynamicBean[].class, "[" + VIDEO + "]"));
            host.layOut();
            assertEquals(View.VISIBLE, row.findViewById(R.id.detail_player).getVisibility());
            adapter.setNewData(ListHost.beans(DynamicBean[].class, "[" + post + "]"));
            host.layOut();
            // The row must be the same recycled view; a freshly inflated row would start without
            // the video and would prove nothing.
            assertSame(row, host.row(0));
            for (int id : new int[]{R.id.detail_player, R.id.cv_item_moving, R.id.rlv_fg_dynamic_content}) {
                // The post JSON is the failure message, so a failing assertion names the variant
                // that broke.
                assertEquals(post, View.GONE, row.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void aRowReusedForAPostWithoutMediaShowsNone() {
        rebindWithoutMedia(new MovingNewAdapter(ListHost.beans(DynamicBean[].class, "[" + VIDEO + "]")));
    }

    @Test
    public void postsShowTheirAuthorAndTextAndAnImageTapOpensThePreview() {
        MovingNewAdapter adapter = new MovingNewAdapter(ListHost.beans(DynamicBean[].class, "[" + VIDEO + "," + FIVE + "]"));
        List<Integer> taps = new ArrayList<>();
        // Child clicks are recorded by view id in click order and checked after both taps.
        adapter.setOnItemChildClickListener((a, view, position) -> taps.add(view.getId()));
        host.show(adapter);

        View video = host.row(0);
        assertEquals("小雨", text(video, R.id.tv_item_moving_name));
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_item_moving_vip).getVisibility());
        assertEquals("今天天气好", text(video, R.id.tv_item_moving_content));
        assertEquals("2024-05-20 · 北京", text(video, R.id.tv_item_moving_time));
        assertEquals("3", text(video, R.id.tv_item_moving_num));
        assertEquals("旅行家", text(video, R.id.tv_item_moving_medal));
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_item_moving_chat).getVisibility());

        View images = host.row(1);
        assertEquals(View.GONE, images.findViewById(R.id.iv_item_moving_vip).getVisibility());
        assertEquals(View.GONE, images.findViewById(R.id.tv_item_moving_content).getVisibility());
        assertEquals("2024-05-20", text(images, R.id.tv_item_moving_time));
        // A like count of 0 is expected to show as empty text rather than "0".
        assertEquals("", text(images, R.id.tv_item_moving_num));

        video.findViewById(R.id.tv_item_moving_chat).performClick();
        images.findViewById(R.id.iv_item_moving_zan).performClick();
        assertEquals(Arrays.asList(R.id.tv_item_moving_chat, R.id.iv_item_moving_zan), taps);

        // Row 1 is FIVE. Tapping its fourth image (index 3) should open the preview with all five
        // URLs and start it at position 3.
        Intent preview = tapImage(host, 1, 3);
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("u1", "u2", "u3", "u4", "u5"), preview.getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS"));
        assertEquals(3, preview.getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    @Test
    public void anMp4PlaysInTheVideoViewAndImagesFillOneTwoOrThreeColumns() {
        // Rows in order: the video post, then posts with 1, 4 and 5 images.
        host.show(new MovingNewAdapter(ListHost.beans(DynamicBean[].class, "[" + VIDEO + "," + ONE + "," + FOUR + "," + FIVE + "]")));

        View video = host.row(0);
        GSYExoSubTitleVideoView player = video.findViewById(R.id.detail_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.cv_item_moving).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rlv_fg_dynamic_content).getVisibility());
        assertEquals(View.GONE, player.getBackButton().getVisibility());
        assertEquals(View.GONE, player.getFullscreenButton().getVisibility());
        // The player's first child is a FrameLayout whose first child is an ImageView, the view
        // the .jpg from the query is expected to fill.
        assertTrue(((FrameLayout) player.getChildAt(0)).getChildAt(0) instanceof ImageView);

        // Expected span count for each image count: 1 image → 1 column, 4 → 2, 5 → 3.
        int[] columns = {1, 2, 3};
        int[] images = {1, 4, 5};
        for (int i = 0; i < 3; i++) {
            View post = host.row(i + 1);
            RecyclerView grid = post.findViewById(R.id.rlv_fg_dynamic_content);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.GONE, post.findViewById(R.id.cv_item_moving).getVisibility());
            assertEquals(columns[i], ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // The child count equals the image count, so every image is laid out and none is
            // clipped.
            assertEquals(images[i], grid.getChildCount());
        }
    }
}
