/*
 * Lays out the home screen from ComponentBean rows: banner (12), hot-game entrance (13),
 * announcement (14), entrance two (15), big picture (16), the tabbed feeds pager (0), and a title
 * row (-1) built by the base adapter. The feeds row is inflated once and kept in feedsView and
 * feedsViewHolder. The HomeViewCacheExtension installed on the parent RecyclerView hands that same
 * view back for type 0, and feedsBound lets only the first bind through. After that, feeds data
 * reaches the row only through bindFeeds. Entrance data is held apart from mData and merged in
 * when a type-15 row is bound. The scrolling flag is passed to the hot-game and announcement
 * binders.
 */
package com.gallafen.zuhao.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.view.ChildRecyclerView;
import com.gallafen.zuhao.ui.home.view.ParentRecyclerView;
import com.gallafen.zuhao.ui.home.viewholder.ActivityEntranceTwoViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.AnnouncementViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.BannerViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.BigPicViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.EmptyViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.FeedsViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.HotGameEntranceViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeModelAdapter extends BaseMultiItemQuickAdapter<ComponentBean, BaseViewHolder> {

    /**
     * The single feeds pager view, returned by the cache extension for every type-0 request.
     */
    private View feedsView;

    /**
     * Holder of the most recently created feeds row. It is null until a type-0 view is created,
     * and bindFeeds and getFeedsRecyclerView then do nothing or return null.
     */
    private FeedsViewHolder feedsViewHolder;

    // 入口二使用的入口数据
    private List<ComponentBean> entranceItems = new ArrayList<>();

    /**
     * Read only at bind time, so a change affects rows bound after it, not rows already on screen.
     */
    private boolean scrolling;

    // 防止Feeds数据被重复绑定
    private boolean feedsBound;

    /**
     * Only installs the cache extension on the given RecyclerView. Attaching this adapter to it is
     * left to the caller.
     */
    public HomeModelAdapter(ParentRecyclerView recyclerView) {
        super(new ArrayList<ComponentBean>());
        HomeViewCacheExtension cacheExtension = new HomeViewCacheExtension();
        recyclerView.setViewCacheExtension(cacheExtension);
        initItemTypes();
    }

    private void initItemTypes() {
        addItemType(-1, R.layout.home_page_item_view_pager_title);
        addItemType(0, R.layout.home_page_item_view_pager);
        addItemType(12, R.layout.home_page_item_banner);
        addItemType(15, R.layout.home_page_item_entrance_two);
        addItemType(16, R.layout.home_page_item_big_pic);
        addItemType(13, R.layout.home_page_item_hot_game_entrance);
        addItemType(14, R.layout.home_page_item_announcement);
    }

    /**
     * 设置入口数据，并刷新入口二
     */
    public void setEntranceItems(List<ComponentBean> entranceItems) {
        // The items are copied into this adapter's own list. Each row whose getType() is 15 is
        // then marked changed, so its rebind calls updateGoods with the new list.
        this.entranceItems.clear();
        this.entranceItems.addAll(entranceItems);
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 15) {
                notifyItemChanged(i);
            }
        }
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * Returns the feeds pager's current page, or null before the feeds row has been created.
     */
    public ChildRecyclerView getFeedsRecyclerView() {
        if (feedsViewHolder != null) {
            return feedsViewHolder.getCurrentRecyclerView();
        } else {
            return null;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ComponentBean item) {
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case 12:
                return new BannerViewHolder(mLayoutInflater.inflate(R.layout.home_page_item_banner, parent, false));
            case 15:
                return new ActivityEntranceTwoViewHolder(mLayoutInflater.inflate(R.layout.home_page_item_entrance_two, parent, false));
            case 16:
                return new BigPicViewHolder(mLayoutInflater.inflate(R.layout.home_page_item_big_pic, parent, false));
            case 13:
                return new HotGameEntranceViewHolder(mLayoutInflater.inflate(R.layout.home_page_item_hot_game_entrance, parent, false));
            case 14:
                return new AnnouncementViewHolder(mLayoutInflater.inflate(R.layout.home_page_item_announcement, parent, false));
            case -1:
            case 1365:
                return super.onCreateViewHolder(parent, viewType);
            // Overwrites both fields each time a type-0 view is created. RecyclerView asks the
            // view cache extension before its pool or onCreateViewHolder, so once feedsView exists
            // it is normally reused rather than created again.
            case 0:
                feedsView = mLayoutInflater.inflate(R.layout.home_page_item_view_pager, parent, false);
                feedsViewHolder = new FeedsViewHolder(feedsView);
                return feedsViewHolder;
        }

        return new EmptyViewHolder(new View(parent.getContext()));
    }

    /**
     * The way to push new feeds data once the first bind has set feedsBound. It does nothing until
     * the feeds row exists.
     */
    public void bindFeeds(ComponentBean componentBean) {
        if (feedsViewHolder == null) return;
        feedsViewHolder.bindFeeds(componentBean);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ComponentBean item = getItem(position);
        if (item != null) {
            int type = item.getItemType();
            switch (type) {
                case 0:
                    // feedsBound is never reset here, so every later bind of a type-0 row returns
                    // without touching the holder.
                    if (feedsBound) return;
                    feedsBound = true;
                    ((FeedsViewHolder) holder).bindFeeds(item);
                    break;
                case 12:
                    ((BannerViewHolder) holder).bindBanner(item);
                    break;
                case 15:
                    // Binds the component first, then applies the separately held entrance list,
                    // so data from setEntranceItems shows on every rebind.
                    ActivityEntranceTwoViewHolder viewHolder = (ActivityEntranceTwoViewHolder) holder;
                    viewHolder.bindEntrance(item);
                    viewHolder.updateGoods(entranceItems);
                    break;
                case 16:
                    ((BigPicViewHolder) holder).bindBigPic(item);
                    break;
                case 13:
                    ((HotGameEntranceViewHolder) holder).bindComponent(item, scrolling);
                    break;
                case 14:
                    ((AnnouncementViewHolder) holder).bindAnnouncement(item, scrolling);
                    break;
                default:
                    super.onBindViewHolder(holder, position);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Non-static, so it can read the adapter's feedsView. It ignores position and returns that
     * view for type 0 whenever it exists. Returning null lets RecyclerView go on with its usual
     * pool and create steps.
     */
    public class HomeViewCacheExtension extends RecyclerView.ViewCacheExtension {

        @Nullable
        @Override
        public View getViewForPositionAndType(@NonNull RecyclerView.Recycler recycler, int position, int type) {
            if (type == 0 && feedsView != null) {
                return feedsView;
            } else {
                return null;
            }
        }
    }
}
