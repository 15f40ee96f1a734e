package com.solnelor.yummy.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts an adapter the way its list screen does: a vertical RecyclerView in an activity, laid out
 * at a real size so every row binds.
 */
public final class ListHost {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public RecyclerView list;
    public ViewPager2 pager;

    public RecyclerView show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut();
        return list;
    }

    /** Lays the list out; after its data changed this binds the new data into the rows it holds. */
    public void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    public View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hosts pages the way a pager screen does: a ViewPager2 filling the activity's window. */
    public ViewPager2 showPages(RecyclerView.Adapter<?> adapter) {
        pager = new ViewPager2(activity);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        layOutPages();
        return pager;
    }

    /** Runs the window's layout pass that follows a change. */
    public void layOutPages() {
        shadowOf(getMainLooper()).idle();
    }

    /** The page's view, or null while that page is not bound. */
    public View page(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Beans as the server sends them. */
    public static <T> List<T> beans(Class<T[]> type, String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }
}
