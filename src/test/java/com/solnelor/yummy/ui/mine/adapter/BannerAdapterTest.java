/*
 * Robolectric tests that page both banner adapters through the shared host's pager and check that
 * each page's image spans the full pager width and only the first page shows the head mark. The
 * heads helper does the layout and encodes each page's mark as H or -, so each test compares one
 * three-character string.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.ui.ListHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    private final ListHost host = new ListHost();

    /** Shows three banner images in a pager; answers the head mark's visibility on each page. */
    private String heads(RecyclerView.Adapter<?> adapter, int imageId, int headId) {
        host.showPages(adapter);
        // A limit of 2 keeps pages 1 and 2 bound beside page 0, so host.page can reach all three
        // without changing the current item.
        host.pager.setOffscreenPageLimit(2);
        host.layOutPages();
        StringBuilder heads = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View page = host.page(i);
            // The width check runs before the mark is read, so a page narrower than the pager
            // fails on its own rather than as a wrong mark.
            assertEquals(host.pager.getWidth(), page.findViewById(imageId).getWidth());
            heads.append(page.findViewById(headId).getVisibility() == View.VISIBLE ? "H" : "-");
        }
        return heads.toString();
    }

    private static ArrayList<String> urls() {
        // Three URLs give the three pages that heads reads; a fresh mutable list is built for each
        // adapter.
        return new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"));
    }

    @Test
    public void bannerImagesFillThePagesAndOnlyTheFirstHasTheHeadMark() {
        assertEquals("H--", heads(new BannerAdapter(urls()), R.id.iv_item_my_banner_img, R.id.iv_item_my_banner_head));
    }

    @Test
    public void ownBannerImagesFillThePagesAndOnlyTheFirstHasTheHeadMark() {
        assertEquals("H--", heads(new MyBannerAdapter(urls()), R.id.iv_item_my_banner_img_mine, R.id.iv_item_my_banner_head_mine));
    }
}
