package com.solnelor.yummy.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts an adapter the way its list screen does: a vertical RecyclerView in an activity, laid out
 * at a real size so every row binds.
 */
public final class ListHost {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public RecyclerView list;

    public RecyclerView show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    public View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Beans as the server sends them. */
    public static <T> List<T> beans(Class<T[]> type, String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }
}
