/*
 * Shows the signed-in user's followed sellers as a list. The list supports pull-to-refresh, paging
 * and an edit mode for deleting several sellers at once. Data comes from a SellerCollectionLoader
 * that is rebuilt by refreshForeground and seeded with the shared CollectionEditState flag. Loads
 * go through refreshSellers, which checks login, then fetchSellers for the first page and
 * loadSellers for later pages. Edit mode follows the "private_collection_editing_status_change"
 * event, which keeps each row's isEditing flag, the loader's selection and the operation panel in
 * step. A finished delete fires that event with isEditing false to leave edit mode everywhere.
 */
package com.gallafen.zuhao.collextion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.gallafen.zuhao.collextion.edit.SellerCollectionLoader;
import com.gallafen.zuhao.collextion.pojo.Seller;
import com.gallafen.zuhao.collextion.tracking.CollectionNavigator;
import com.gallafen.zuhao.collextion.tracking.CollectionTracker;
import com.gallafen.zuhao.collextion.viewholder.SellerViewHolder;
import com.gallafen.zuhao.pagetype.PageType;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.framework.stat.TrackCodes;
import com.gallafen.zuhao.res.LayoutIds;

import app.log.TtgLog;
import app.util2.BundleUtils;
import app.util2.Callback;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.belbezo.uicore.ptr.PtrFrameLayout;
import no.belbezo.uicore.ptr.PtrDefaultHandler;

/**
 * 我的关注 - 我的卖家
 */
@TagNames({"private_collection_editing_status_change",
        "base_biz_home_login_status_change",
        "base_biz_home_collection_update"})
public class CollectionSellerSubFragment extends TemplateCollectionSubFragment<SellerCollectionLoader> {

    LinearLayout operationPanel;

    TextView selectedCountView;

    TextView cancelButton;

    @Override
    protected int getContentLayoutId() {
        return LayoutIds.fragment_collection_seller;
    }

    @Override
    protected boolean hasPtrLayout() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    // Runs a full reload with the loading dialog each time the foreground is computed, not the
    // pull-to-refresh path.
    @Override
    protected void computeForeground() {
        super.computeForeground();
        refreshSellers(false);
    }

    @Override
    public void onRootViewCreated() {
        super.onRootViewCreated();

        // A pull passes true, so fetchSellers skips the loading dialog and completes the pull
        // header instead.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshSellers(true);
            }
        });

        operationPanel = (LinearLayout) findViewOrNull(CollectionViewIds.ll_operation_panel);
        selectedCountView = (TextView) findViewOrNull(CollectionViewIds.tv_selected_count);
        cancelButton = (TextView) findViewOrNull(CollectionViewIds.btn_cancel);
        // Tapping this button deletes the selected sellers through the loader; it does not just
        // leave edit mode.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With nothing selected, only a toast is shown and the loader is never called.
                if (getModel().getSelection().getSelectedCount() <= 0) {
                    ToastUtils.showToast("没有选择卖家");
                    return;
                }
                showLoadingDialog();
                getModel().removeSelected(new Callback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> ids) {
                        ToastUtils.showToast("删除成功");

                        hideLoading();

                        // The selection is cleared before the rows are pruned, so the rows that
                        // stay refer to no stale ids.
                        getModel().getSelection().clearSelection();

                        // Only the ids returned by the loader are taken off the list.
                        // Iterator.remove deletes rows during the walk without a concurrent
                        // modification error. Rows that survive get their isEditing flag re-read,
                        // and null rows are logged and kept.
                        if (ids != null && ids.size() > 0) {
                            final RecyclerViewAdapter adapter = CollectionSellerSubFragment.this.adapter;
                            if (adapter != null && adapter.getItems() != null) {
                                Iterator<Seller> it = adapter.getItems().iterator();
                                while (it.hasNext()) {
                                    Seller seller = it.next();
                                    if (seller != null) {
                                        if (ids.contains(seller.sellerUserId)) {
                                            it.remove();
                                        } else {
                                            seller.isEditing = getModel().getSelection().isEditing();
                                        }
                                    } else {
                                        TtgLog.warn("Iterator<Seller> it.next() result is null");
                                    }
                                }
                                // If the delete emptied the list, the empty view replaces it.
                                if (adapter.getDataCount() <= 0) {
                                    showEmpty("暂无收藏的商家", "", 0);
                                }
                            }
                        }

                        final BizEventRegistry bizEventRegistry = BizEventRegistry.getInstance();

                        // An explicit false ends edit mode. The index page syncs
                        // CollectionEditState and resets its button, and this fragment hides the
                        // operation panel when the event comes back.
                        BundleBuilder params = new BundleBuilder();
                        params.putBoolean("isEditing", false);
                        bizEventRegistry.dispatchEvent("private_collection_editing_status_change",
                                params.getBundle());
                    }

                    // On failure the selection is kept, so the user can retry the delete.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast("删除失败");
                        hideLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        ViewHolderRegistry viewHolderRegistry = new ViewHolderRegistry();
        // Every row uses view type 0 with SellerViewHolder.
        viewHolderRegistry.registerLayout(0, SellerViewHolder.LAYOUT_RES,
                SellerViewHolder.class, new OnItemClickListener<Seller>() {
                    @Override
                    public void onItemClick(View v, ObservableList items, int position, Seller seller) {
                        // In edit mode the assignment flips isSelected and then tests the new
                        // value. For example, tapping an unselected seller makes it selected, adds
                        // its id and shows "已选1位卖家" if it is the first one.
                        if (getModel().getSelection().isEditing()) {
                            if (seller.isSelected = !seller.isSelected) {
                                getModel().getSelection().addId(seller.sellerUserId);
                                updateSelectedCount(getModel().getSelection().getSelectedCount());
                            } else {
                                getModel().getSelection().removeId(seller.sellerUserId);
                                updateSelectedCount(getModel().getSelection().getSelectedCount());
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            // Tracking positions are 1-based, so the top row (position 0) is
                            // reported as "1".
                            int position_add1 = position + 1;
                            String trackCode = TrackCodes.build("seller_list", String.valueOf(position_add1));
                            // When the seller home returns a result, the list reloads to pick up
                            // any follow changes.
                            CollectionNavigator.openSellerHome(trackCode, seller.sellerUserId, new IResultListener() {
                                @Override
                                public void onResult(Bundle result) {
                                    refreshSellers(false);
                                }
                            });
                            CollectionTracker.trackSellerClick(getPageName(), trackCode, seller.sellerUserId, position_add1);
                        }
                    }
                });

        // The adapter starts empty; fetchSellers fills it with setItems and loadSellers appends to
        // it.
        adapter = new RecyclerViewAdapter(getContext(), new ArrayList(), viewHolderRegistry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Reaching the footer shows the loading indicator and appends the next page.
        loadMoreView = LoadMoreView.attachTo(adapter, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showLoadingMore();
                loadSellers();
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
    }

    private void updateSelectedCount(int selectedCount) {
        if (selectedCountView != null) {
            selectedCountView.setText(String.format("已选%d位卖家", selectedCount));
        } else {
            TtgLog.error("mSelectedCount is null");
        }
    }

    // Appends the page to the current rows. The loader's hasMore decides whether the footer keeps
    // loading or shows the end marker.
    private void loadSellers() {
        getModel().loadMore(new DataCallback<List<Seller>, Void>() {
            @Override
            public void onFailure(String code, String msg) {
                showLoadMoreError();
            }

            @Override
            public void onSuccess(List<Seller> data, Void snapshot) {
                adapter.addItems(data);

                if (getModel().hasMore()) {
                    showLoadMore();
                } else {
                    hideLoadMore();
                    showNoMore();
                }
            }
        });
    }

    // A pull refresh (true) relies on the pull header, while other loads show the loading dialog.
    // Both paths end the header on success and on failure.
    private void fetchSellers(final boolean refresh) {
        if (!refresh) {
            showLoading();
        }
        getModel().refresh(refresh, new DataCallback<List<Seller>, Void>() {
            @Override
            public void onFailure(String code, String msg) {
                if (refresh) {
                    ptrLayout.refreshComplete(false, true);
                }
                showError();
            }

            @Override
            public void onSuccess(List<Seller> data, Void snapshot) {
                if (refresh) {
                    ptrLayout.refreshComplete(false, true);
                }
                if (data != null && !data.isEmpty()) {
                    adapter.setItems(data);
                    showContent();
                    if (getModel().hasMore()) {
                        showLoadMore();
                    } else {
                        hideLoadMore();
                        showNoMore();
                    }
                } else {
                    // An empty result clears any rows already shown, so the empty view replaces
                    // the list.
                    adapter.setItems(new ArrayList<Seller>());
                    showEmptyMessage("暂无收藏的商品");
                }
                // Runs after both full and empty results, so the count label matches the loader's
                // selection after a reload.
                updateSelectedCount(getModel().getSelection().getSelectedCount());
            }
        });
    }

    // Builds a new loader each time, starting in the shared edit mode, so a page created while
    // editing opens already in edit mode.
    @Override
    protected SellerCollectionLoader refreshForeground() {
        SellerCollectionLoader sellerCollectionLoader = new SellerCollectionLoader();
        sellerCollectionLoader.getSelection().setEditing(CollectionEditState.getInstance().isEditing());
        return sellerCollectionLoader;
    }

    // If rows are still shown, only a toast appears. Otherwise the empty view shows the message,
    // or the default text when the message is empty.
    public void showEmptyMessage(String message) {
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            ToastUtils.showToast(message);
        } else {
            showEmpty(TextUtils.isEmpty(message) ? "暂无收藏的商品" : message, "", 0);
        }
    }

    // Signed-out users see a login prompt. The prompt's button checks login again when tapped, so
    // it loads directly if the user has since signed in.
    public void refreshSellers(boolean pullRefresh) {
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            fetchSellers(pullRefresh);
        } else {
            showEmpty("请登录后查看我的收藏记录", "", 0);
            stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ServiceRegistry.getLogin().isLoggedIn()) {
                        fetchSellers(false);
                    } else {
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

        // An explicit isEditing value is applied as given; without one, the loader's mode is
        // toggled.
        if ("private_collection_editing_status_change".equals(notification.name)) {
            if (notification.extras != null && notification.extras.containsKey("isEditing")) {
                boolean isEditing = BundleUtils.getBoolean(notification.extras, "isEditing");
                getModel().getSelection().setEditing(isEditing);
            } else {
                getModel().getSelection().toggleEditing();
            }

            // Every row copies the new mode, and notifyChanged redraws the list so the selection
            // controls appear or disappear.
            Iterator<Seller> it = adapter.getItems().iterator();
            while (it.hasNext()) {
                it.next().isEditing = getModel().getSelection().isEditing();
            }

            adapter.getItems().notifyChanged();

            // The operation panel is shown only in edit mode, and its count is refreshed as it
            // opens.
            if (getModel().getSelection().isEditing()) {
                operationPanel.setVisibility(View.VISIBLE);
                updateSelectedCount(getModel().getSelection().getSelectedCount());
            } else {
                operationPanel.setVisibility(View.GONE);
            }
        } else if ("base_biz_home_login_status_change".equals(notification.name)) {
            refreshSellers(true);
        } else if ("base_biz_home_collection_update".equals(notification.name)) {
            refreshSellers(true);
        }
    }

}
