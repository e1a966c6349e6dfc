/*
 * Supplies a ViewPager with one HomeFeedsRecyclerView per tab, built from a list of ItemBean. Each
 * page is created the first time its position is instantiated and then kept in a SparseArray keyed
 * by position, so swiping back reuses the same view and its state. All pages share one
 * RecycledViewPool. setPrimaryItem keeps the shown page active and marks the page it replaces
 * inactive. destroyItem only detaches a page from the container, so refreshPages and getPage still
 * reach pages that are off screen.
 */
package com.gallafen.zuhao.ui.home.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gallafen.zuhao.ui.home.bean.ItemBean;
import com.gallafen.zuhao.ui.home.view.ChildRecyclerView;
import com.gallafen.zuhao.ui.home.view.HomeFeedsRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {

    /**
     * The page last passed to setPrimaryItem, used to tell when the shown page has changed.
     */
    private ChildRecyclerView currentPage;
    /**
     * One pool for all pages, so item views scrolled out of one tab can be reused by another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private List<ItemBean> items = new ArrayList<>();
    /**
     * Position-to-page cache. It is never cleared here, so after setItems the old pages remain and
     * receive the new ItemBean the next time they are instantiated.
     */
    private SparseArray<HomeFeedsRecyclerView> pages = new SparseArray<>();

    public CategoryPagerAdapter() {
        super();
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    public void setItems(List<ItemBean> dataItems) {
        items.clear();
        items.addAll(dataItems);
        // Clearing this makes the next setPrimaryItem treat its page as newly shown and call
        // setInactive(false) on it.
        currentPage = null;
        notifyDataSetChanged();
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Calls refresh on every cached page, including pages that are currently detached from the
     * pager.
     */
    public void refreshPages() {
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                HomeFeedsRecyclerView homeRecyclerView = pages.valueAt(i);
                homeRecyclerView.refresh();
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so a reference
        // comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view. The page stays in pages and is reused by the next
        // instantiateItem for this position.
        View view = (View) object;
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The pool is attached only when a page is created here. A page put in through
        // setFirstPage does not get it from this method.
        if (pages.indexOfKey(position) < 0) {
            HomeFeedsRecyclerView recyclerView = new HomeFeedsRecyclerView(container.getContext());
            recyclerView.setRecycledViewPool(recycledViewPool);
            pages.put(position, recyclerView);
        }
        HomeFeedsRecyclerView recyclerView = pages.get(position);
        // Runs on every instantiate, reused pages included, before the tab's ItemBean is set.
        recyclerView.resetFirstLoad();
        recyclerView.setGameBean(items.get(position));
        ViewParent parentView = recyclerView.getParent();
        // A reused page may still be a child of the container. Removing it first avoids the
        // IllegalStateException that addView throws for a child that already has a parent.
        if (parentView == container) {
            container.removeView(recyclerView);
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HomeFeedsRecyclerView page = (HomeFeedsRecyclerView) object;
        // Called repeatedly for the same page while it is shown, so the flags change only when a
        // different page becomes primary.
        if (page != currentPage) {
            if (currentPage != null) {
                currentPage.setInactive(true);
            }
            page.setInactive(false);
        }
        currentPage = page;
    }

    /**
     * Returns null if position 0 has not been instantiated or set.
     */
    public HomeFeedsRecyclerView getFirstPage() {
        return pages.get(0);
    }

    /**
     * Puts an outside page at position 0. instantiateItem(0) then reuses it instead of creating
     * one.
     */
    public void setFirstPage(HomeFeedsRecyclerView firstPage) {
        pages.put(0, firstPage);
    }

    public ChildRecyclerView getPage(int position) {
        // Looks the position up among the cached pages; a position with no cached page returns
        // null.
        if (pages.indexOfKey(position) < 0) {
            return null;
        }

        return pages.get(position);
    }

}
