/*
 * Robolectric tests for the medal pager adapter, which splits a flat medal list into pages of ten
 * shown as grids in the host's ViewPager2 and tracks one selected medal across pages. Selections
 * reported through the listener are collected in told, so the tests check which selections notify
 * and in what order. Native graphics mode lets one test render a grid to a bitmap and sample
 * pixels under the selected medal.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.MedalBean;
import com.solnelor.yummy.ui.ListHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedalViewPagerAdapterTest {

    private final ListHost host = new ListHost();
    /**
     * Ids reported by the select listener, in call order; the flag passed to setSelectedMedal
     * decides whether a call adds to it.
     */
    private final List<String> told = new ArrayList<>();
    private MedalViewPagerAdapter adapter;

    private static List<MedalBean> medals(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            // Medal i gets id mi, name 勋章i and image url ui, so slots map to ids: page 1 slot 5 is
            // the sixteenth medal, m16.
            json.append(i > 1 ? "," : "").append("{id:'m").append(i).append("',name:'勋章").append(i).append("',imgUrl:'u").append(i).append("'}");
        }
        return ListHost.beans(MedalBean[].class, json + "]");
    }

    private void show(int count) {
        adapter = new MedalViewPagerAdapter(host.activity, null);
        // The pager is bound before the listener and data are set, and layOutPages runs last so
        // the first pages are built with the data in place.
        adapter.bindViewPager2(host.showPages(adapter));
        adapter.setOnMedalSelectListener(medal -> told.add(medal.getId()));
        adapter.setNewDataList(medals(count));
        host.layOutPages();
    }

    /** The page's medals, "X" where the selection mark shows. */
    private String marks(int page) {
        RecyclerView grid = (RecyclerView) host.page(page);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            marks.append(grid.getChildAt(i).findViewById(R.id.v_item_medal_pager_pin_mark).getVisibility() == View.VISIBLE ? "X" : ".");
        }
        return marks.toString();
    }

    private void tap(int page, int medal) {
        ((RecyclerView) host.page(page)).getChildAt(medal).performClick();
        // Layout runs after each tap so the marks read next reflect the new selection.
        host.layOutPages();
    }

    @Test
    public void medalsShowInPagesOfTenAndATapSelectsOneDrawsItsMarkAndClearsTheNeighbours() {
        show(23);
        host.pager.setOffscreenPageLimit(1);
        host.layOutPages();
        assertEquals("..........", marks(0));
        assertEquals("..........", marks(1));

        tap(0, 3);
        assertEquals("...X......", marks(0));
        assertEquals(Arrays.asList("m4"), told);
        RecyclerView grid = (RecyclerView) host.page(0);
        View selected = grid.getChildAt(3);
        // Drawing onto a white bitmap shows what is painted outside the cells: the pixel just
        // below the selected cell's centre is dark, while the same spot one cell width to the left
        // stays white.
        Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.drawColor(0xFFFFFFFF);
        grid.draw(canvas);
        int x = (selected.getLeft() + selected.getRight()) / 2;
        assertEquals(0xFF333333, drawn.getPixel(x, selected.getBottom() + 1));
        assertEquals(0xFFFFFFFF, drawn.getPixel(x - selected.getWidth(), selected.getBottom() + 1));

        host.pager.setCurrentItem(1, false);
        host.layOutPages();
        tap(1, 5);
        // Selecting on page 1 clears the mark left on page 0.
        assertEquals("..........", marks(0));
        assertEquals(".....X....", marks(1));
        // 23 medals give pages of 10, 10 and 3, so the last grid holds three cells.
        assertEquals("...", marks(2));
        assertEquals(Arrays.asList("m4", "m16"), told);
        assertEquals("m16", adapter.getSelectedMedal().getId());
    }

    @Test
    public void selectingByIdOrByMedalJumpsToItsPageAndLeavesNoOtherMark() {
        show(23);
        tap(0, 0);
        adapter.setSelectedMedal("m15", true);
        host.layOutPages();
        assertEquals(1, host.pager.getCurrentItem());
        assertEquals("....X.....", marks(1));
        assertEquals(Arrays.asList("m1", "m15"), told);

        // A bean carrying only id m22 selects the full medal from the list, as its name shows;
        // with the flag false the listener count stays at 2.
        adapter.setSelectedMedal(ListHost.beans(MedalBean[].class, "[{id:'m22'}]").get(0), false);
        host.layOutPages();
        assertEquals(2, host.pager.getCurrentItem());
        assertEquals(".X.", marks(2));
        assertEquals("勋章22", adapter.getSelectedMedal().getName());
        assertEquals(2, told.size());

        // An unknown id keeps m22 selected and leaves page 0 with no mark.
        adapter.setSelectedMedal("none", true);
        host.pager.setCurrentItem(0, false);
        host.layOutPages();
        assertEquals("..........", marks(0));
        assertEquals("m22", adapter.getSelectedMedal().getId());
    }

    @Test
    public void aFlatListIsSplitIntoPagesOfTen() {
        show(23);
        List<List<MedalBean>> pages = adapter.getData();
        assertEquals(3, pages.size());
        assertEquals(Arrays.asList(10, 10, 3), Arrays.asList(pages.get(0).size(), pages.get(1).size(), pages.get(2).size()));
        assertEquals("m11", pages.get(1).get(0).getId());
        assertEquals("m23", pages.get(2).get(2).getId());

        List<MedalBean> ten = medals(10);
        adapter.setNewDataList(ten);
        assertEquals(1, adapter.getItemCount());
        // Exactly ten medals make one page, and that page is the very list passed in.
        assertSame(ten, adapter.getData().get(0));
        adapter.setNewDataList(medals(20));
        assertEquals(2, adapter.getItemCount());
        // A null list empties the adapter, so the pager has no page 0.
        adapter.setNewDataList(null);
        host.layOutPages();
        assertEquals(0, adapter.getItemCount());
        assertNull(host.page(0));
    }
}
