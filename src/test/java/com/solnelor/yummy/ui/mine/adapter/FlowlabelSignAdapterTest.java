/*
 * Robolectric tests for the label adapter, plus the bind helper the tag adapter test also uses to
 * attach an adapter to a CustomTagFlowLayout set as the activity's content and laid out at a fixed
 * size. The list mixes a plain label, one already starting with #, an empty one and the TAG_EDIT
 * marker. The tests show how TAG_TYPE_ADD adds the hash only where it is missing, how taps select
 * and unselect one label, and how the none and no-background types change text and background.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnelor.yummy.R;
import com.solnelor.yummy.ui.ListHost;
import com.solnelor.yummy.widget.CustomTagAdapter;
import com.solnelor.yummy.widget.CustomTagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowlabelSignAdapterTest {

    private final ListHost host = new ListHost();
    private CustomTagFlowLayout flow;

    /** Binds the labels as the labels screen does: attached to a CustomTagFlowLayout in the activity. */
    static CustomTagFlowLayout bind(ListHost host, CustomTagAdapter<String> adapter) {
        CustomTagFlowLayout flow = new CustomTagFlowLayout(host.activity, null);
        flow.setAdapter(adapter);
        host.activity.setContentView(flow);
        // Measuring and laying out at 1080 by 800 pixels with exact specs gives the item views
        // real sizes, which the width check on label 0 relies on.
        flow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 1080, 800);
        return flow;
    }

    private TextView label(int position) {
        return flow.getItemView(position).findViewById(R.id.tv_item_flow_label_content);
    }

    private FlowlabelSignAdapter show(int type) {
        FlowlabelSignAdapter adapter = new FlowlabelSignAdapter(host.activity,
                new ArrayList<>(Arrays.asList("音乐", "#旅行", "", FlowlabelSignAdapter.TAG_EDIT)), type);
        adapter.attachToFlowLayout(flow = bind(host, adapter));
        return adapter;
    }

    private int color(int id) {
        return ContextCompat.getColor(host.activity, id);
    }

    @Test
    public void labelsGetTheirHashOnceAndATapRestylesThem() {
        show(FlowlabelSignAdapter.TAG_TYPE_ADD);
        // Under TAG_TYPE_ADD "音乐" gains a "# " prefix, "#旅行" is left as it is, and the empty label
        // stays empty rather than becoming a bare hash.
        assertEquals("# 音乐", label(0).getText().toString());
        assertEquals("#旅行", label(1).getText().toString());
        assertEquals("", label(2).getText().toString());
        // The TAG_EDIT slot hides its label view.
        assertEquals(View.GONE, label(3).getVisibility());
        assertTrue(label(0).getWidth() > 0);
        assertEquals(color(R.color.grey_97), label(0).getCurrentTextColor());

        flow.getItemView(0).performClick();
        assertEquals(color(R.color.main_color), label(0).getCurrentTextColor());
        // Selecting label 0 leaves label 1 in the unselected grey.
        assertEquals(color(R.color.grey_97), label(1).getCurrentTextColor());
        flow.getItemView(0).performClick();
        assertEquals(color(R.color.grey_97), label(0).getCurrentTextColor());
    }

    @Test
    public void theTypeDecidesTextAndBackground() {
        show(FlowlabelSignAdapter.TAG_TYPE_NONE);
        assertEquals("音乐", label(0).getText().toString());
        assertTrue(label(0).getBackground() instanceof GradientDrawable);

        show(FlowlabelSignAdapter.TAG_TYPE_NOBG);
        assertEquals("音乐", label(0).getText().toString());
        assertEquals(color(R.color.white), ((ColorDrawable) label(0).getBackground()).getColor());
    }
}
