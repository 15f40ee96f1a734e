/*
 * Robolectric tests for the tag adapter laid out in a CustomTagFlowLayout through the bind helper
 * shared with the label adapter test. Each list holds one tag followed by the TAG_EDIT marker,
 * which the adapter turns into an input box. The tests check the input's length filter and focus
 * queries, how a tag restyles on taps, and which view each tag type puts its text in.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnelor.yummy.R;
import com.solnelor.yummy.ui.ListHost;
import com.solnelor.yummy.widget.CustomTagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowTagAdapterTest {

    private final ListHost host = new ListHost();
    private CustomTagFlowLayout flow;

    private FlowTagAdapter show(int type) {
        FlowTagAdapter adapter = new FlowTagAdapter(host.activity, new ArrayList<>(Arrays.asList("音乐", FlowTagAdapter.TAG_EDIT)), type);
        // attachToFlowLayout runs after bind has laid the flow out, and the flow is kept so view()
        // can reach item views; each show call replaces it.
        adapter.attachToFlowLayout(flow = FlowlabelSignAdapterTest.bind(host, adapter));
        return adapter;
    }

    private TextView view(int position, int id) {
        return flow.getItemView(position).findViewById(id);
    }

    @Test
    public void theEditItemIsAnInputBoxLimitedToTheSetLength() {
        FlowTagAdapter adapter = show(FlowTagAdapter.TAG_TYPE_NONE);
        EditText input = (EditText) view(1, R.id.et_item_flow_tag_add_btn);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, view(1, R.id.tv_item_flow_tag_label).getVisibility());
        // Before any limit is set, the input's first filter caps it at 20 characters.
        assertEquals(20, ((InputFilter.LengthFilter) input.getFilters()[0]).getMax());

        adapter.setMaxLabelInputLength(5);
        // The input is looked up again after setMaxLabelInputLength rather than reusing the old
        // reference, so the checks read whichever view carries the new filter.
        input = (EditText) view(1, R.id.et_item_flow_tag_add_btn);
        input.setText("1234567890");
        input.requestFocus();
        assertTrue(adapter.isLastItemViewHasFocus());
        // Ten characters typed under a limit of 5 keep only "12345", which the adapter reads back
        // from the last item's input.
        assertEquals("12345", adapter.getLastItemViewInputContent().toString());
        assertFalse(adapter.isItemViewHasFocus(0));
        adapter.setMaxLabelInputLength(0);
        // A requested limit of 0 ends up as a maximum of 1, so the box can still take a character.
        assertEquals(1, ((InputFilter.LengthFilter) ((EditText) view(1, R.id.et_item_flow_tag_add_btn)).getFilters()[0]).getMax());
    }

    @Test
    public void singleChoiceTagsChangeStyleAsTheyAreTapped() {
        show(FlowTagAdapter.TAG_TYPE_NONE);
        TextView label = view(0, R.id.tv_item_flow_tag_label);
        assertEquals("音乐", label.getText().toString());
        assertEquals(View.GONE, view(0, R.id.tv_item_flow_tag_content).getVisibility());
        int main = ContextCompat.getColor(host.activity, R.color.main_color);
        assertEquals(main, label.getCurrentTextColor());

        // A first tap turns the label text white and a second restores the main colour, so taps
        // toggle the selection.
        flow.getItemView(0).performClick();
        assertEquals(ContextCompat.getColor(host.activity, R.color.white), label.getCurrentTextColor());
        flow.getItemView(0).performClick();
        assertEquals(main, label.getCurrentTextColor());
    }

    @Test
    public void otherTypesShowTheTagInTheirOwnView() {
        show(FlowTagAdapter.TAG_TYPE_MOTLEY);
        assertEquals("音乐", view(0, R.id.tv_item_flow_tag_content).getText().toString());
        assertEquals(View.GONE, view(0, R.id.tv_item_flow_tag_label).getVisibility());
        show(FlowTagAdapter.TAG_TYPE_LABEL);
        assertEquals("音乐", view(0, R.id.tv_item_flow_tag_label).getText().toString());
        assertEquals(View.GONE, view(0, R.id.tv_item_flow_tag_content).getVisibility());
        // The label type also hides the input view on an ordinary tag.
        assertEquals(View.GONE, view(0, R.id.et_item_flow_tag_add_btn).getVisibility());
    }
}
