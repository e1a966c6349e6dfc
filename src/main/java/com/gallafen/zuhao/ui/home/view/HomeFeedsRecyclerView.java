/*
 * Shows a paged, two-column feed of product components that it fetches through HomeLayoutApi 30 at
 * a time. loadPage sends the request. renderFeeds parses the reply, numbers the products and
 * either replaces or appends the adapter data, then marks the end of the list when a page is
 * short. currentPage holds the next page to fetch and advances only after a non-empty page. The
 * adapter's load-more hook and the error view's reload button both fetch it. The first load is
 * held back until onVisibilityChanged, and refresh does nothing before then. While attached to a
 * window, the view handles a scroll-to-top notification.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.NotificationListener;
import cn.belrador.genericframework.basic.TagNames;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.BundleUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.loadmore.LoadMoreView;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.common.ui.LoadMoreFooter;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponse;
import com.gallafen.zuhao.ui.home.HomeLayoutApi;
import com.gallafen.zuhao.ui.home.adapter.HomeFeedsDataAdapter;
import com.gallafen.zuhao.ui.home.bean.FeedsBean;
import com.gallafen.zuhao.ui.home.bean.ItemBean;
import com.gallafen.zuhao.ui.home.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * The tag lists the notification names that onNotification handles. The view is registered for
 * them only between onAttachedToWindow and onDetachedFromWindow.
 */
@TagNames({"base_biz_home_feedsview_scroll_to_top"})
public class HomeFeedsRecyclerView extends ChildRecyclerView implements NotificationListener {

    private HomeFeedsDataAdapter adapter;
    private View emptyView;
    private View loadingView;
    // Stays true until onVisibilityChanged starts the first load. While it is true, refresh
    // returns early. resetFirstLoad sets it back to true so the next trigger loads again.
    private boolean pendingFirstLoad = true;
    private ItemBean gameBean;

    private int getGameId() {
        return gameBean != null ? gameBean.getId() : 0;
    }

    // The request parameters come from the chosen game; with no game set, an empty string is sent.
    private String getParams() {
        return gameBean != null ? gameBean.getParam(): "";
    }

    // The next page to request, 1-based. renderFeeds increments it after each non-empty page and
    // refresh resets it to 1.
    private int currentPage = 1;

    public void resetFirstLoad() {
        this.pendingFirstLoad = true;
    }


    public HomeFeedsRecyclerView(Context context) {
        super(context);
        setHasFixedSize(true);
        // A two-column vertical grid. An exception thrown during layout is logged and swallowed
        // instead of propagating, so that layout pass is left unfinished.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch ( Exception e) {
                    LogUtil.logException(e);
                }
            }
        };
        setLayoutManager(gridLayoutManager);


        adapter = new HomeFeedsDataAdapter();
        adapter.bindToRecyclerView(this);
        adapter.setPreLoadNumber(1);
        // Arguments: 5dp between columns, no row gap, 10dp on the outer edges, and 12dp above the
        // first row.
        addItemDecoration(new HomeFeedsItemDecoration(gridLayoutManager, adapter,  AppUtils.dpToPx(5), 0,
                AppUtils.dpToPx(10),AppUtils.dpToPx(12)));

        // The footer shows this end-of-list text ("all products shown"). Both its listener and the
        // adapter's load-more listener fetch the next page through loadMore.
        LoadMoreView loadMoreFooter = new LoadMoreFooter("- 已显示所有商品 -");
        loadMoreFooter.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        adapter.setLoadMoreView(loadMoreFooter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, this);


    }

    public HomeFeedsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // This repeats the setup of the one-argument constructor. A change to the grid, decoration
        // or footer has to be made in all three constructors.
        setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch ( Exception e) {
                    LogUtil.logException(e);
                }
            }
        };
        setLayoutManager(gridLayoutManager);


        adapter = new HomeFeedsDataAdapter();
        adapter.bindToRecyclerView(this);
        adapter.setPreLoadNumber(1);
        addItemDecoration(new HomeFeedsItemDecoration(gridLayoutManager, adapter,  AppUtils.dpToPx(5), 0,
                AppUtils.dpToPx(10),AppUtils.dpToPx(12)));

        LoadMoreView loadMoreFooter = new LoadMoreFooter("- 已显示所有商品 -");
        loadMoreFooter.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        adapter.setLoadMoreView(loadMoreFooter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, this);
    }

    public HomeFeedsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The setup here is the same as in the other two constructors and must stay in step with
        // them.
        setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch ( Exception e) {
                    LogUtil.logException(e);
                }
            }
        };
        setLayoutManager(gridLayoutManager);


        adapter = new HomeFeedsDataAdapter();
        adapter.bindToRecyclerView(this);
        adapter.setPreLoadNumber(1);
        addItemDecoration(new HomeFeedsItemDecoration(gridLayoutManager, adapter,  AppUtils.dpToPx(5), 0,
                AppUtils.dpToPx(10),AppUtils.dpToPx(12)));

        LoadMoreView loadMoreFooter = new LoadMoreFooter("- 已显示所有商品 -");
        loadMoreFooter.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        adapter.setLoadMoreView(loadMoreFooter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, this);
    }

    // The loading layout is inflated once and reused. It is set as the adapter's empty view, and
    // loadPage(1) clears the data first so that it shows.
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this.getContext()).inflate(R.layout.home_page_item_loading,this, false);
        }
        adapter.setEmptyView(loadingView);
    }

    private View errorView;
    // Inflated once. Its reload button re-requests currentPage without the cache and then puts the
    // loading view back.
    public void showErrorView() {
        if (errorView == null) {
            errorView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_empty_data,this, false);
            View tvReload = errorView.findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPage(currentPage,false);
                    showLoadingView();
                }
            });
        }
        adapter.setEmptyView(errorView);
    }

    // This uses the same layout as the error view but a separate instance. It swaps in a no-data
    // icon and the tip "nothing here at all", and hides the reload button because retrying would
    // not help.
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_empty_data,this, false);
            ImageView errorIcon = emptyView.findViewById(R.id.iv_icon);
            errorIcon.setImageResource(R.drawable.common_no_data);

            TextView tvError = emptyView.findViewById(R.id.tv_tips);
            tvError.setText("这里已经空空如也");

            View tvReload = emptyView.findViewById(R.id.tv_reload);
            tvReload.setVisibility(GONE);
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment so that a detached view receives no
        // notifications.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    public void setGameBean(ItemBean gameBean) {
        this.gameBean = gameBean;
    }

    // currentPage already points past the last loaded page, so this fetches the following page,
    // not the same page again.
    public void loadMore() {
        loadPage(currentPage, false);
    }

    // Ignored until the first load has started. After that it restarts from page 1 and skips the
    // cache.
    public void refresh() {
        if (pendingFirstLoad) {
            return;
        }
        this.currentPage = 1;
        loadPage(currentPage, false);
    }


    @Override
    public void onVisibilityChanged(boolean visibility) {
        // The first call that passes false while pendingFirstLoad is set loads page 1, accepting a
        // cached response. Clearing the flag makes later calls do nothing until resetFirstLoad.
        if (pendingFirstLoad && !visibility) {
            pendingFirstLoad = false;
            showLoadingView();
            loadPage(1, true);
        }
    }

    public void loadPage(final int page, boolean fromCache) {
        // Page 1 starts from an empty list so that the loading empty view is visible while the
        // request runs.
        if (page == 1) {
            adapter.setNewData(new ArrayList<>());
            showLoadingView();
        }

        // Each request asks for 30 items. renderFeeds treats fewer than 30 as the last page.
        HomeLayoutApi.loadRecommendGoodsList(fromCache, page, 30, getParams(), new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse mtopResponse, BaseOutDo outDo) {
                MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponse response = (MtopJymZhAppserverLayoutHomelayoutGetRecommendGoodsListResponse)outDo;
                // A missing response, missing data or an empty result string counts as a failure.
                // On page 1 the empty view is shown instead of the error view, so no reload button
                // is offered.
                if ( response == null || response.getData() == null || TextUtils.isEmpty(response.getData().result)) {
                    // 数据是空
                    LogUtil.logErrorWithTag("cpt", "信息流接口请求数据有误");
                    onLoadFailed(page);
                    if (page == 1) {
                        showEmptyView();
                    }
                } else {
                    String jsonData = response.getData().result;
                    // 数据渲染
                    renderFeeds(jsonData, page);
                }
            }

            @Override
            public void onFailure(MtopResponse mtopResponse, int retryCount) {
                LogUtil.logErrorWithTag("cpt", "加载失败 1");
                onLoadFailed(page);
                // 数据错误
                if (page == 1) {
                    showErrorView();
                }
            }
        });


    }

    // On page 1 the caller swaps the empty view itself, so only later pages need to tell the
    // adapter that load-more failed.
    private void onLoadFailed(int page) {

        if (page > 1) {
            adapter.loadMoreFail();
        }
    }



    private void renderFeeds(String data, int page) {
        List<FeedsBean> feedsList = null;
        // The expected shape is a result object holding "layout", which holds "components", a JSON
        // array string parsed into FeedsBean. Any exception leaves feedsList null and the code
        // takes the failure path below.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject layoutObject = jsonObject.getJSONObject("layout");
            String componentsStr = layoutObject.getString("components");
            feedsList = JSON.parseArray(componentsStr, FeedsBean.class);
        } catch (Exception e) {
            LogUtil.logException(e);
        }


        if (feedsList == null) {
            LogUtil.logErrorWithTag("cpt", "信息流接口数据解析出错");
            onLoadFailed(page);
            // 数据解析出错
            if (page == 1) {
                showEmptyView();
            }

        } else {
            if (feedsList.size() > 0) {
                // Copies the selected game's name onto every product of the page.
                for (int i = 0; i < feedsList.size(); i++) {
                    ProductBean productBean = feedsList.get(i).getProductBean();
                    if (productBean!= null) {
                        productBean.setGameName(gameBean.getGameName());
                    }
                }
                // The page counter advances only after a non-empty page, so a failed or empty page
                // is requested again on the next load-more.
                currentPage++;
                if (page == 1) {
                    // Positions are 1-based across the whole feed, so page 1 numbers its items
                    // 1..n.
                    for(int i=0;i<feedsList.size();i++){
                        ProductBean productBean = feedsList.get(i).getProductBean();
                        if (productBean != null) {
                            productBean.setPosition(i+1);
                        }
                    }
                    adapter.setNewData(feedsList);
                } else {
                    // Later pages continue from the current item count. With 30 items already
                    // loaded, 30 new items get 31..60. Indexing with i − adapter.getData().size()
                    // starts at 0 only because addData runs after this loop.
                    int j = adapter.getData().size();
                    for(int i=j;i<j+feedsList.size();i++){
                        ProductBean productBean = feedsList.get(i-adapter.getData().size()).getProductBean();
                        if (productBean != null) {
                            productBean.setPosition(i+1);
                        }
                    }
                    adapter.addData(feedsList);
                }
                adapter.loadMoreComplete();
                // A short page ends the feed. A later page makes the footer show its end text,
                // while a short first page just turns load-more off.
                if (feedsList.size() < 30) {
                    if (page != 1) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                }
            } else {
                // An empty first page shows the empty view. An empty later page ends load-more.
                if (page == 1) {
                    adapter.setEnableLoadMore(false);
                    showEmptyView();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onNotification(Notification notification) {
        if ("base_biz_home_feedsview_scroll_to_top".equals(notification.name)) {
            // The notification's pageId is read from its extras bundle.
            final String pageId = BundleUtils.getString(notification.extras, "pageId");
            scrollToTopIfChanged(pageId);
        }
    }

    /**
     * 页面ID与当前页面不同时回到顶部
     * @param pageId
     */
    public void scrollToTopIfChanged(String pageId) {
        // The list scrolls to the first item only when the page id differs from currentPageId.
        // Under the equals contract, a null pageId never matches, so it scrolls.
        if (!currentPageId.equals(pageId)) {
            scrollToPosition(0);
        }
    }
}
