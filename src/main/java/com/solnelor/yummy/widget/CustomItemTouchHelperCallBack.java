package com.solnelor.yummy.widget;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solnelor.yummy.model.ImageAudioType;
import com.solnelor.yummy.ui.mine.adapter.ImageEditAdapter;

/**
 * Long-press drag of the photos in a grid, in every direction; the add placeholders neither move
 * nor take a photo's place. Each step of a drag is handed to moveItem.
 */
public abstract class CustomItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    private final ImageEditAdapter adapter;

    public CustomItemTouchHelperCallBack(ImageEditAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void moveItem(int fromPosition, int toPosition);

    private boolean isPhoto(RecyclerView.ViewHolder holder) {
        ImageAudioType item = adapter.getItem(holder.getAdapterPosition());
        return item != null && !TextUtils.equals(item.getUrl(), ImageEditAdapter.TAG_ADD);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(isPhoto(viewHolder) ? dragFlags : 0, 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        return isPhoto(target);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /** Once a drag ends the rows are bound again, so the photo now in slot 0 shows the avatar marks. */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        recyclerView.post(adapter::notifyDataSetChanged);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
