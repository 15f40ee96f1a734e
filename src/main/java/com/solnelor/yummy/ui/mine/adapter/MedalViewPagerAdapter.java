/*
 * Splits medals into pages and shows each page as a five-column grid inside a ViewPager2, with one
 * selected medal shared by all pages. Each bound page gets its own MedalPagerPinAdapter, which is
 * stored in pageAdapters by page index and dropped when its view detaches, so only attached pages
 * can be updated directly. A click in a page, or a call to either setSelectedMedal, updates
 * mSelectedMedal and marks it in the page's adapter if one is stored; a page built later receives
 * mSelectedMedal when its adapter is constructed. setSelectedMedal scrolls the pager only after
 * bindViewPager2 has been called.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.MedalBean;
import com.solnelor.yummy.ui.medal.adapter.MedalPagerPinAdapter;
import com.solnelor.yummy.widget.MedalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MedalViewPagerAdapter extends RecyclerView.Adapter<MedalViewPagerAdapter.ViewHolder> {

    /**
     * The outer list is the pages and each inner list the medals on one page; it is never null,
     * because null input becomes an empty list.
     */
    private List<List<MedalBean>> mData;
    private Context mContext;
    private OnMedalSelectListener onMedalSelectListener;
    private Drawable triangleDrawable, textBgDrawable;
    private int colorTextHint;
    /**
     * The single selection shared by every page, handed to each new page adapter so that a page
     * built after a selection still shows it.
     */
    private MedalBean mSelectedMedal;
    /**
     * Stays null until bindViewPager2 is called; while it is null, setSelectedMedal changes the
     * selection without moving the pager.
     */
    private ViewPager2 viewPager2;
    /**
     * Maps a page index to that page's grid adapter. It is filled in initRecyclerView, emptied on
     * new data and pruned on detach; a missing key means the page's view is not attached.
     */
    private SparseArray<MedalPagerPinAdapter> pageAdapters;
    /**
     * One decoration instance is shared by every page's grid, so the three style setters restyle
     * all pages at once.
     */
    private MedalItemDecoration itemDecoration;

    public MedalViewPagerAdapter(Context context, List<List<MedalBean>> data) {
        this.mData = (null == data) ? new ArrayList<>() : data;
        this.mContext = context;
        pageAdapters = new SparseArray<>();
        triangleDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_triangle_black);
        textBgDrawable = ContextCompat.getDrawable(context, R.drawable.black02_corner_shape);
        colorTextHint = ContextCompat.getColor(context, R.color.colorWhite);
        itemDecoration = new MedalItemDecoration(context, 0);
        itemDecoration.setDecorationAlwaysExisted(true);
    }

    /**
     * 绑定ViewPager2
     */
    public void bindViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    public void setTriangleDrawable(Drawable triangleDrawable) {
        this.triangleDrawable = triangleDrawable;
        itemDecoration.setTriangleDrawable(triangleDrawable);
    }

    public Drawable getTriangleDrawable() {
        return triangleDrawable;
    }

    public Drawable getTextBgDrawable() {
        return textBgDrawable;
    }

    public void setTextBgDrawable(Drawable textBgDrawable) {
        this.textBgDrawable = textBgDrawable;
        itemDecoration.setTextBackground(textBgDrawable);
    }

    public int getColorTextHint() {
        return colorTextHint;
    }

    public void setColorTextHint(int colorTextHint) {
        this.colorTextHint = colorTextHint;
        itemDecoration.setTextColor(colorTextHint);
    }

    public void setNewData(List<List<MedalBean>> data) {
        // Cleared first because the old page adapters belong to the old paging and their indices
        // would no longer match.
        pageAdapters.clear();
        this.mData = (null == data) ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Splits a flat list into pages of 10, which fill two rows of the five-column grid. A list of
     * 10 or fewer becomes one page that is the list object itself, and null or empty gives no
     * pages. For 23 medals, i = 0, 10 and 20 each start a new page and push the previous one, and
     * i = 22 (the last index) pushes the final page, giving pages of 10, 10 and 3.
     */
    public void setNewDataList(List<MedalBean> medalList) {
        pageAdapters.clear();
        List<List<MedalBean>> data = new ArrayList<>();
        if (null != medalList && !medalList.isEmpty()) {
            if (medalList.size() <= 10) {
                data.add(medalList);
            } else {
                List<MedalBean> page = null;
                final int size = medalList.size();
                for (int i = 0; i < size; i++) {
                    int mod = i % 10;
                    int max = size - 1;
                    if (mod == 0) {
                        if (null != page) {
                            data.add(page);
                        }
                        page = new ArrayList<>();
                    }
                    page.add(medalList.get(i));
                    if (i == max) {
                        data.add(page);
                    }
                }
            }
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<List<MedalBean>> getData() {
        return mData;
    }

    public OnMedalSelectListener getOnMedalSelectListener() {
        return onMedalSelectListener;
    }

    public void setOnMedalSelectListener(OnMedalSelectListener onMedalSelectListener) {
        this.onMedalSelectListener = onMedalSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_content_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MedalViewPagerAdapter.ViewHolder holder, int position) {
        // With no pages, this guard hands the grid null data instead of indexing an empty list.
        if (mData.isEmpty()) {
            initRecyclerView(holder.recyclerView, null, position);
        } else {
            initRecyclerView(holder.recyclerView, mData.get(position), position);
        }
    }

    /**
     * Builds or rebuilds one page's grid with a new layout manager and a new MedalPagerPinAdapter
     * seeded with the current selection. The adapter is stored under the page index so that clicks
     * and setSelectedMedal can reach it.
     */
    private void initRecyclerView(RecyclerView recyclerView, List<MedalBean> data, final int position) {
        //设置每页个数为10个－。－
        int spanCount = 5;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // The shared decoration is added only when the grid has none, so rebinding a page does not
        // stack it twice; recycle and detach remove it again.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setHasFixedSize(true);
        MedalPagerPinAdapter medalPagerPinAdapter = new MedalPagerPinAdapter(data, mSelectedMedal);
        recyclerView.setAdapter(medalPagerPinAdapter);
        pageAdapters.put(position, medalPagerPinAdapter);
        // The position captured here is the page index at bind time. A click stores the medal,
        // notifies the listener, then resets the pages at position - 1 and position + 1 if they
        // are in pageAdapters.
        medalPagerPinAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
            MedalBean medalBean = medalPagerPinAdapter.getItem(itemPosition);
            if (null != medalBean) {
                mSelectedMedal = medalBean;
                medalPagerPinAdapter.setSelectedMedal(medalBean);
                if (null != onMedalSelectListener) {
                    onMedalSelectListener.onSelectedMedal(mSelectedMedal);
                }
                //设定邻居页的选中状态为空
                int neighbor = position - 1;
                if (neighbor >= 0) {
                    clearNeighborSelect(neighbor);
                }
                neighbor = position + 1;
                // The upper bound uses the live page count, so the last page has no right
                // neighbour to clear.
                if (neighbor < getItemCount()) {
                    clearNeighborSelect(neighbor);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView recyclerView = holder.recyclerView;
        int position = holder.getAdapterPosition();
        // Detach sets the adapter to null, so a page that returns without a rebind is rebuilt here
        // from mData; a page whose adapter still has items is left as it is.
        if (null == recyclerView.getAdapter() || 0 == recyclerView.getAdapter().getItemCount()) {
            initRecyclerView(recyclerView, mData.get(position), position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Removing the decoration lets initRecyclerView add it again when this holder is reused
        // for another page.
        removeHolderItemDecoration(holder);
    }

    /**
     * 移除item_decoration
     *
     * @param holder
     */
    private void removeHolderItemDecoration(@NonNull ViewHolder holder) {
        if (holder.recyclerView.getItemDecorationCount() > 0) {
            holder.recyclerView.removeItemDecorationAt(0);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        removeHolderItemDecoration(holder);
        // After detach the page holds no grid adapter and has no map entry; a rebind or
        // onViewAttachedToWindow creates a fresh one.
        holder.recyclerView.setAdapter(null);
        int position = holder.getAdapterPosition();
        pageAdapters.remove(position);
    }

    /**
     * Only an attached page has an adapter to clear; any other page is rebuilt later from
     * mSelectedMedal.
     */
    private void clearNeighborSelect(int position) {
        MedalPagerPinAdapter medalPagerPinAdapter = getMedalBeanAdapter(position);
        if (null != medalPagerPinAdapter) {
            medalPagerPinAdapter.setSelectedMedal(null);
        }
    }

    /***
     * 直接关联绑定了ViewPage等，请调用此方法
     * @param medalBean
     */
    public void setSelectedMedal(MedalBean medalBean, boolean isNeedNotify) {
        // Searches the pages in order by id and stops at the first match; the stored selection
        // then becomes the instance from mData, not the argument. If nothing matches, the argument
        // stays selected with no scroll or notification. A null argument only clears
        // mSelectedMedal and leaves every page adapter as it is.
        mSelectedMedal = medalBean;
        if (null != medalBean) {
            for (int i = 0; i < mData.size(); i++) {
                List<MedalBean> medalBeans = mData.get(i);
                if (null != medalBeans) {
                    for (int j = 0; j < medalBeans.size(); j++) {
                        MedalBean medal = medalBeans.get(j);
                        if (TextUtils.equals(medalBean.getId(), medal.getId())) {
                            mSelectedMedal = medal;
                            switchToPosition(i);
                            // If the target page is not attached, no adapter is found here, and
                            // the page picks up mSelectedMedal when it is built.
                            final MedalPagerPinAdapter medalPagerPinAdapter = getMedalBeanAdapter(i);
                            if (null != medalPagerPinAdapter) {
                                medalPagerPinAdapter.setSelectedMedal(medal);
                            }
                            if (null != onMedalSelectListener && isNeedNotify) {
                                onMedalSelectListener.onSelectedMedal(medal);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 直接关联绑定了ViewPage等，请调用此方法
     *
     * @param id
     * @param isNeedNotify
     */
    public void setSelectedMedal(String id, boolean isNeedNotify) {
        // Same search as the other overload, but by id string. When nothing matches,
        // mSelectedMedal keeps its previous value. TextUtils.equals treats two nulls as equal, so
        // a null id selects the first medal whose id is also null.
        for (int i = 0; i < mData.size(); i++) {
            List<MedalBean> medalBeans = mData.get(i);
            if (null != medalBeans) {
                for (int j = 0; j < medalBeans.size(); j++) {
                    MedalBean medal = medalBeans.get(j);
                    if (TextUtils.equals(id, medal.getId())) {
                        mSelectedMedal = medal;
                        switchToPosition(i);
                        final MedalPagerPinAdapter medalPagerPinAdapter = getMedalBeanAdapter(i);
                        if (null != medalPagerPinAdapter) {
                            medalPagerPinAdapter.setSelectedMedal(medal);
                        }
                        if (null != onMedalSelectListener && isNeedNotify) {
                            onMedalSelectListener.onSelectedMedal(medal);
                        }
                        return;
                    }
                }
            }
        }
    }

    private void switchToPosition(final int position) {
        if (null != viewPager2) {
            final int item = viewPager2.getCurrentItem();
            if (item != position) {
                // Passing false jumps straight to the page without the smooth-scroll animation.
                viewPager2.setCurrentItem(position, false);
            }
        }
    }

    public MedalBean getSelectedMedal() {
        return mSelectedMedal;
    }

    public MedalPagerPinAdapter getMedalBeanAdapter(int position) {
        // Returns null for any page that is not attached or has not been bound since the last data
        // change.
        return pageAdapters.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rlv_viewpager_content);
        }
    }

    /**
     * Called on every user click of a medal, and by setSelectedMedal only when isNeedNotify is
     * true.
     */
    public interface OnMedalSelectListener {
        void onSelectedMedal(MedalBean medalBean);
    }

}
