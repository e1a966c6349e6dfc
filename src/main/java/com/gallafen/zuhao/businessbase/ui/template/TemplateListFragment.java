/*
 * Base fragment for list pages. It looks up the toolbar, state view, pull-to-refresh frame,
 * RecyclerView and content container from the inflated layout, then configures each through
 * overridable hooks. onRootViewCreated runs these hooks in a fixed order and ends with
 * computeForeground, so loading starts only after every view is set up. The model is built lazily
 * on the first getModel call. The public show methods let subclasses and callers switch the state
 * view and the load-more footer.
 */
package com.gallafen.zuhao.businessbase.ui.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gardero.hradapter.RecyclerViewAdapter;

import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizRootViewFragment;
import com.gallafen.zuhao.businessbase.ui.ptr.ThzPtrHead;
import com.gallafen.zuhao.businessbase.ui.template.core.TemplateModel;
import com.gallafen.zuhao.businessbase.ui.template.loadmore.LoadMoreView;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.res.ViewIds;
import app.util2.DisplayUtils;

import no.belbezo.uicore.ptr.PtrFrameLayout;
import no.belbezo.uicore.ptr.PtrHandler;
import no.belbezo.uicore.stateview.StateView;
import no.belbezo.uicore.toolbar.Toolbar;

/**
 * 列表Fragment。
 * <p>
 * 侧重列表的场景。
 * <p>
 * 标准流程：
 * <p>
 * (1)监听事件
 * <p>
 * (1.1){@link #setupStateViewListeners()} 监听stateView的点击动作，点击后默认执行{@link #computeForeground()}。<br>
 * (1.2){@link #setupRecyclerView()} 设置RecyclerView的LayoutManager。<br>
 * <p>
 * (2)数据流
 * <p>
 * (2.1){@link #refreshForeground()} 用于创建model。<br>
 * (2.2){@link #computeForeground()} 视图就绪后及点击重试时调用。<br>
 */

public abstract class TemplateListFragment<Model extends TemplateModel> extends BaseBizRootViewFragment {

    /**
     * Null until the first getModel call, so subclasses should read it through getModel rather
     * than directly.
     */
    protected Model model;

    protected RecyclerView recyclerView;

    protected PtrFrameLayout ptrLayout;

    /**
     * The load-more methods below take effect only once this has been assigned; while it is null
     * they return silently.
     */
    protected LoadMoreView loadMoreView;

    protected StateView stateView;

    protected Toolbar toolbar;

    protected ViewGroup contentView;

    protected RecyclerViewAdapter adapter;

    protected Model getModel() {
        if (model == null) {
            model = refreshForeground();
        }
        return model;
    }

    @Override
    public void onRootViewCreated() {
        // The defaults of hasToolbar and hasPtrLayout test these fields, so the lookups must run
        // before those checks.
        toolbar = (Toolbar) findView(ViewIds.tool_bar);
        stateView = (StateView) findView(ViewIds.state_view);
        ptrLayout = (PtrFrameLayout) findView(ViewIds.ptr_view);
        recyclerView = (RecyclerView) findView(ViewIds.recycler_view);
        contentView = (ViewGroup) findView(ViewIds.ll_content);

        if (hasToolbar()) {
            setupToolbar();
        } else {
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
        if (hasPtrLayout()) {
            setupPtrHeader();
        } else {
            if (ptrLayout != null) {
                // When a subclass turns pull-to-refresh off while the layout still holds the
                // frame, this handler refuses every pull by returning false from
                // checkCanDoRefresh, and its other callbacks do nothing.
                ptrLayout.setPtrHandler(new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return false;
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {

                    }

                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onOffsetChanged(int value) {

                    }
                });
            }
        }
        // Unlike toolbar and ptrLayout, stateView and recyclerView are used without null checks by
        // these default hooks. A custom layout must therefore contain both ids, or the hooks must
        // be overridden.
        setupStateViewListeners();
        setupRecyclerView();
        onContentReady(contentView);

        // Runs last so the first data load sees fully configured views and listeners.
        computeForeground();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero layout id selects the default fragment_template layout. getContentLayoutId is
        // called twice here, so an override should return the same value each time.
        return inflater.inflate(getContentLayoutId() == 0 ? R.layout.fragment_template : getContentLayoutId(), container, false);
    }

    /**
     * 视图就绪后及点击重试时调用。
     */
    protected void computeForeground() {

    }

    /**
     * 创建model，由{@link #getModel()}在首次访问时调用。
     */
    protected abstract Model refreshForeground();

    /**
     * 返回content layout，返回0时使用默认布局。
     */
    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * Overriding this to return true while the layout has no ptr view would make setupPtrHeader
     * dereference a null ptrLayout.
     */
    protected boolean hasPtrLayout() {
        return ptrLayout != null;
    }

    protected boolean hasToolbar() {
        return toolbar != null;
    }

    protected void onContentReady(ViewGroup contentView) {

    }

    protected void setupToolbar() {

    }

    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null item animator turns off RecyclerView's default change animations.
        recyclerView.setItemAnimator(null);
    }

    @CallSuper
    protected void setupPtrHeader() {
        FrameLayout header = new ThzPtrHead(getContext());
        // -1 is MATCH_PARENT width. The header is 60 * 1.5 = 90 dp tall, while the frame keeps 60
        // dp of it shown during loading.
        header.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dpToPx(getContext(), 60 * 1.5f)));
        ptrLayout.setHeaderView(header);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        ptrLayout.setOffsetToKeepHeaderWhileLoading(DisplayUtils.dpToPx(getContext(), 60));
    }

    @CallSuper
    protected void setupStateViewListeners() {
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computeForeground();
            }
        });
        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computeForeground();
            }
        });
    }

    public void hideLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.hide();
        }
    }

    public void showContent() {
        stateView.setState(StateView.ContentState.CONTENT);
    }

    public void showError() {
        stateView.setState(StateView.ContentState.ERROR);
    }

    public void showLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.showLoadMore();
        }
    }

    public void showLoadMoreError() {
        if (loadMoreView != null) {
            loadMoreView.showLoadMoreError();
        }
    }

    public void showLoadingMore() {
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
    }

    public void showNoMore() {
        if (loadMoreView != null) {
            loadMoreView.showNoMore();
        }
    }

    public void showEmpty(String title, String desc, int btnResId1) {
        stateView.showState(StateView.ContentState.EMPTY, title, desc, btnResId1);
    }
}
