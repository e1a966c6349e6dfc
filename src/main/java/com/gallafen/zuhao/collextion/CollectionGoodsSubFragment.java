/*
 * Shows the signed-in user's collected goods in a pull-to-refresh list, with an edit mode for
 * selecting and deleting items. A GoodsCollectionLoader model, created in refreshForeground, loads
 * the first page through refreshCollection and loadGoods, and the load-more footer fetches later
 * pages through loadGoodsList. Clicking an item toggles its selection while editing, and otherwise
 * opens its detail page. The delete button sends the selected ids to the model and removes the
 * deleted goods from the adapter. Notifications named in @TagNames switch edit mode or trigger a
 * reload. The model's selection holds the state, and it is copied by hand into each Goods'
 * isSelected and isEditing flags.
 */
package com.gallafen.zuhao.collextion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.log.TtgLog;
import app.util2.BundleUtils;
import app.util2.Callback;
import app.util2.ToastUtils;
import com.gallafen.base.utils.BundleBuilder;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;
import cn.gardero.hradapter.RecyclerViewAdapter;
import cn.gardero.hradapter.model.ObservableList;
import cn.gardero.hradapter.viewholder.ViewHolderRegistry;
import cn.gardero.hradapter.viewholder.listener.OnItemClickListener;

import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.businessbase.ui.template.core.DataCallback;
import com.gallafen.zuhao.businessbase.ui.template.loadmore.LoadMoreView;
import com.gallafen.zuhao.businessbase.ui.template.loadmore.OnLoadMoreListener;
import com.gallafen.zuhao.collextion.edit.GoodsCollectionLoader;
import com.gallafen.zuhao.collextion.pojo.Goods;
import com.gallafen.zuhao.collextion.tracking.CollectionNavigator;
import com.gallafen.zuhao.collextion.tracking.CollectionTracker;
import com.gallafen.zuhao.collextion.viewholder.GoodesViewHolder;
import com.gallafen.zuhao.framework.stat.TrackCodes;
import com.gallafen.zuhao.res.LayoutIds;
import com.gallafen.zuhao.pagetype.PageType;
import com.gallafen.zuhao.services.ServiceRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.belbezo.uicore.ptr.PtrFrameLayout;

/**
 * 收藏页中的商品收藏Tab
 */
@TagNames({"private_collection_editing_status_change", "base_biz_home_login_status_change",
        "base_biz_home_collection_update"})
public class CollectionGoodsSubFragment extends TemplateCollectionSubFragment<GoodsCollectionLoader> {
    /**
     * 操作面板
     */
    LinearLayout operationPanel;
    // Its click handler, set in onRootViewCreated, deletes the selected goods.
    TextView cancelButton;
    /**
     * 底部 已选几件商品
     */
    TextView selectedCountView;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasPtrLayout() {
        return true;
    }

    @Override
    public void onRootViewCreated() {
        super.onRootViewCreated();
        // Passes true, so loadGoods skips the full-screen loading view and ends the
        // pull-to-refresh header in its callback.
        ptrLayout.setPtrHandler(new no.belbezo.uicore.ptr.PtrDefaultHandler() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                //下拉刷新时重新加载收藏数据
                refreshCollection(true);
            }
        });
        // The layout must contain btn_cancel, because its listener is set below without a null
        // check; selectedCountView is null-checked in updateSelectedCount.
        operationPanel = (LinearLayout) findViewOrNull(CollectionViewIds.ll_operation_panel);
        selectedCountView = (TextView) findViewOrNull(CollectionViewIds.tv_selected_count);
        cancelButton = (TextView) findViewOrNull(CollectionViewIds.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除已选中的商品
                if (getModel().getSelection().getSelectedCount() <= 0) {
                    ToastUtils.showToast("没有选择商品");
                    return;
                }
                // The loading dialog is hidden in both the success callback and the error
                // callback.
                showLoadingDialog();
                getModel().deleteSelected(new Callback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> successItemIdList) {
                        ToastUtils.showToast("删除成功");
                        hideLoading();
                        // The local selection is cleared before the list is pruned. Items that
                        // were not deleted have their isSelected flag reset, and isEditing is
                        // synced.
                        getModel().getSelection().clearSelection();
                        // A null or empty id list skips the pruning, but the exit-edit event below
                        // is still dispatched.
                        if (successItemIdList != null && successItemIdList.size() > 0) {
                            RecyclerViewAdapter recyclerViewAdapter = adapter;
                            if (recyclerViewAdapter != null && recyclerViewAdapter.getItems() != null) {
                                // Removing through the Iterator lets deleted goods be dropped
                                // while the list is being walked.
                                Iterator<Goods> it = recyclerViewAdapter.getItems().iterator();
                                while (it.hasNext()) {
                                    Goods card = it.next();
                                    if (card != null) {
                                        if (successItemIdList.contains(card.goodsId)) {
                                            //移除已删除的商品
                                            it.remove();
                                        } else {
                                            //其余商品同步编辑状态
                                            card.isSelected = false;
                                            card.isEditing = getModel().getSelection().isEditing();
                                        }
                                    } else {
                                        TtgLog.warn("Iterator<Goods> it.next() result is null");
                                    }
                                }

                                //数据空了
                                if (recyclerViewAdapter.getDataCount() <= 0) {
                                    // Shown only when deleting emptied the list.
                                    showEmpty("暂无收藏的商品", "",
                                            0);
                                }
                            }
                        }

                        //通知退出编辑状态
                        BizEventRegistry eventRegistry = BizEventRegistry.getInstance();
                        // Sends isEditing=false under the first name in @TagNames; onNotification
                        // handles that name by leaving edit mode and hiding the operation panel.
                        BundleBuilder builder = new BundleBuilder();
                        builder.putBoolean("isEditing", false);
                        eventRegistry.dispatchEvent("private_collection_editing_status_change", builder.getBundle());
                    }

                    @Override
                    public void onError(int errorNo, String errorMsg) {
                        // On failure the selection and edit mode are left unchanged, so the user
                        // can retry.
                        ToastUtils.showToast("删除失败");
                        hideLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void computeForeground() {
        // Each time the fragment computes that it is in the foreground it reloads, showing the
        // full-screen loading view.
        super.computeForeground();
        refreshCollection(false);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutIds.fragment_collection_goods;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // Only view type 0 is registered, so every item is bound by GoodesViewHolder.
        ViewHolderRegistry goodsISOLDVH = new ViewHolderRegistry();
        goodsISOLDVH.registerLayout(0, GoodesViewHolder.LAYOUT_RES, GoodesViewHolder.class, new OnItemClickListener<Goods>() {
            /**
             * @param v 被点击项的view
             */
            @Override
            public void onItemClick(View v, ObservableList list, int position, Goods goods) {
                // In edit mode a click flips the item's flag, adds or removes its id in the
                // model's selection, updates the bottom count and redraws only that row.
                if (getModel().getSelection().isEditing()) {
                    //编辑状态下切换选中状态
                    boolean modifySelected = !goods.isSelected;
                    goods.isSelected = modifySelected;
                    if (goods.isSelected) {
                        getModel().getSelection().addId(goods.goodsId);
                        updateSelectedCount(getModel().getSelection().getSelectedCount());
                    } else {
                        getModel().getSelection().removeId(goods.goodsId);
                        updateSelectedCount(getModel().getSelection().getSelectedCount());
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    // Outside edit mode only goodsStatus 1 opens the detail page; clicks on goods
                    // with any other status do nothing.
                    if (goods.goodsStatus == 1) {
                        // Tracking positions start at 1: the first row is reported as "1".
                        int currentPosition = position + 1;
                        String spmCode = TrackCodes.build("goods_list", String.valueOf(currentPosition));
                        CollectionNavigator.openGoodsDetail(spmCode, goods.goodsId, goods.gameId, goods.goodsUniqueTag, new IResultListener() {
                            @Override
                            public void onResult(Bundle result) {
                                //从详情页返回后刷新收藏
                                refreshCollection(false);
                            }
                        });
                        CollectionTracker.trackGoodsClick(getPageName(), spmCode,
                                goods.goodsId, String.valueOf(goods.goodsStatus), goods.gameId,
                                currentPosition);
                    }
                }
            }
        });
        // The adapter starts empty; the first page replaces these items through setItems in
        // loadGoods.
        List<Object> mData = new ArrayList<>();

        adapter = new RecyclerViewAdapter(getContext(), mData, goodsISOLDVH);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The footer is attached to this adapter and starts loading the next page through
        // loadGoodsList.
        loadMoreView = LoadMoreView.attachTo(adapter, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showLoadingMore();
                loadGoodsList();
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
    }


    /**
     * 更新底部 已选几件商品 的title
     */
    private void updateSelectedCount(int count) {
        if (selectedCountView != null) {
            // For example, a count of 3 shows "已选3件商品".
            selectedCountView.setText(String.format("已选%d件商品", count));
        } else {
            TtgLog.error("mSelectedCount is null");
        }
    }

    private void loadGoods(final boolean isPtrRefresh) {
        // A non-pull load shows the full-screen loading view, which showError or showContent then
        // replaces.
        if (!isPtrRefresh) {
            //下拉刷新有自己的loading
            showLoading();
        }
        getModel().refresh(isPtrRefresh, new DataCallback<List<Goods>, Void>() {
            @Override
            public void onFailure(String code, String msg) {
                // Only a pull-to-refresh has a header that must be ended; otherwise showError
                // decides between a toast and the empty view.
                if (isPtrRefresh) {
                    //结束下拉刷新
                    ptrLayout.refreshComplete(false, true);
                }
                showError(msg);
            }

            //收藏数据
            @Override
            public void onSuccess(List<Goods> newData, Void data) {
                if (isPtrRefresh) {
                    ptrLayout.refreshComplete(false, true);
                }
                // An empty or null first page clears the old items and goes through showError,
                // which then shows the empty view.
                if (newData == null || newData.isEmpty()) {
                    adapter.setItems(new ArrayList<Goods>());
                    showError("暂无收藏的商品");
                } else {
                    adapter.setItems(newData);
                    showContent();
                    // After the first page, hasMore decides whether the footer offers another page
                    // or shows that there is no more.
                    if (getModel().hasMore()) {
                        showLoadMore();//还有更多的收藏
                    } else {
                        hideLoadMore();
                        showNoMore();//没有更多的收藏
                    }
                }
                // The bottom count is refreshed after every successful first-page load, even when
                // the page is empty.
                updateSelectedCount(getModel().getSelection().getSelectedCount());
            }
        });
    }

    @Override
    protected GoodsCollectionLoader refreshForeground() {
        // A new loader is made on each call; copying the edit state from CollectionEditState keeps
        // the new model in the same mode as the page.
        GoodsCollectionLoader loader = new GoodsCollectionLoader();
        //沿用当前的编辑状态
        loader.getSelection().setEditing(CollectionEditState.getInstance().isEditing());
        return loader;
    }

    // If items are already shown, only a toast appears and the old list stays; otherwise the empty
    // view is shown, using the default message when text is empty.
    public void showError(String text) {
        //已有数据时只提示，否则显示空布局
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            ToastUtils.showToast(text);
        } else {
            showEmpty(TextUtils.isEmpty(text) ? "暂无收藏的商品" : text, "",
                    0);
        }

    }


    /**
     * @param isPtrRefresh 是否属于下拉刷新
     */
    public void refreshCollection(final boolean isPtrRefresh) {
        // Login is checked on every call. When signed out, the empty view's button checks again at
        // click time, so it either loads the goods without a pull or opens the login page.
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            //用户已登录，就加载收藏数据
            loadGoods(isPtrRefresh);
        } else {
            showEmpty("请登录后查看我的收藏记录", "",
                    0);
            // The listener is set again every time the signed-out path runs, replacing the
            // previous one.
            stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ServiceRegistry.getLogin().isLoggedIn()) {
                        loadGoods(false);
                    } else {
                        //进入登录界面
                        Navigation.navigate(PageType.USER_LOGIN_PAGE);
                    }
                }
            });
        }
    }

    @Override
    public void onNotification(Notification notification) {
        super.onNotification(notification);

        if (notification == null) {
            return;
        }
        if ("private_collection_editing_status_change".equals(notification.name)) {
            //编辑状态改变
            Bundle bundle = notification.extras;
            // With an isEditing extra, the mode is set to that value; without one it is toggled,
            // so an event with no extras flips the current mode.
            if (bundle != null && bundle.containsKey("isEditing")) {
                boolean isEditing = BundleUtils.getBoolean(notification.extras, "isEditing");
                getModel().getSelection().setEditing(isEditing);
            } else {
                getModel().getSelection().toggleEditing();
            }
            // The adapter and its item list must already exist, because neither is checked before
            // iterating.
            RecyclerViewAdapter recyclerViewAdapter = adapter;
            //所有商品同步编辑状态
            Iterator<Goods> it = recyclerViewAdapter.getItems().iterator();
            while (it.hasNext()) {
                Goods card = it.next();
                card.isEditing = getModel().getSelection().isEditing();
            }
            // One list-wide notification lets every row rebind with the new isEditing flag.
            recyclerViewAdapter.getItems().notifyChanged();
            //编辑状态下显示操作面板
            if (getModel().getSelection().isEditing()) {
                // Entering edit mode shows the panel and refreshes the count in the same step.
                operationPanel.setVisibility(View.VISIBLE);
                updateSelectedCount(getModel().getSelection().getSelectedCount());
            } else {
                operationPanel.setVisibility(View.GONE);
            }
        } else if ("base_biz_home_login_status_change".equals(notification.name)) {
            //登录状态变化，刷新页面
            refreshCollection(true);
        } else if ("base_biz_home_collection_update".equals(notification.name)) {
            //收藏有更新，刷新页面
            refreshCollection(true);
        }
    }

    //加载下一页收藏数据
    private void loadGoodsList() {
        // On failure the footer shows its error state and the items already loaded are kept.
        getModel().loadMore(new DataCallback<List<Goods>, Void>() {
            @Override
            public void onFailure(String code, String msg) {
                showLoadMoreError();
            }

            @Override
            public void onSuccess(List<Goods> newCards, Void data) {
                // New goods are appended after the current ones; hasMore then decides whether the
                // footer stays active or shows that there is no more.
                adapter.addItems(newCards);
                if (getModel().hasMore()) {
                    showLoadMore();
                } else {
                    hideLoadMore();
                    // 当前已经没有更多了
                    showNoMore();
                }
            }
        });
    }
}
