/*
 * Footer view holder for a RecyclerViewAdapter that hides itself or shows one of three supplied
 * child views (loading, error, no-more), according to a small state machine. Setters such as
 * showLoadMore and showNoMore change the state and rebuild the footer through refreshChildren. In
 * the AUTO state the footer asks its OnLoadMoreListener for the next page once it is attached and
 * is the last visible item of a vertical LinearLayoutManager list. It switches to LOADING first,
 * so the request fires once. attachTo wires default text views, the listener and the footer into
 * an adapter.
 */
package com.gallafen.zuhao.businessbase.ui.template.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gardero.hradapter.RecyclerViewAdapter;
import cn.gardero.hradapter.viewholder.ItemViewHolder;

/**
 * Component: LoadMore with RecyclerViewAdapter
 * <br/>加载更多组件
 */
public class LoadMoreView extends ItemViewHolder<Object> {

    private View loadingView;
    private View errorView;
    private View noMoreView;

    /**
     * Holds one of the five constants below. AUTO means waiting to trigger a load; LOADING means a
     * load is already running.
     */
    private int state = IDLE;

    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int AUTO = 2;
    private static final int NO_MORE = 3;
    private static final int ERROR = 4;

    private OnLoadMoreListener loadMoreListener;

    private boolean autoLoad = false; // 自动在页面触底时加载
    private boolean attached = false;

    /**
     * Deferred check that starts a load only when the footer is attached, sits in a vertical
     * LinearLayoutManager and is the last visible holder. Any other layout manager or orientation
     * makes it return without loading.
     */
    private Runnable autoLoadCheck = new Runnable() {
        @Override
        public void run() {
            //只有在 Attach 之后,才会触发关于是否 最后显示出来的是自己视图的判断
            if (attached && itemView.getParent() instanceof RecyclerView) {
                RecyclerView parent = (RecyclerView) itemView.getParent();
                if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() != LinearLayoutManager.VERTICAL) {
                    return;
                }
                int lastChildPosition = layoutManager.findLastVisibleItemPosition();
                RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(lastChildPosition);
                // A footer that is not the last visible item returns here, including when the list
                // shows nothing.
                if (LoadMoreView.this != holder) {
                    return;
                }
                if (state == AUTO) {
                    if (loadMoreListener != null) {
                        // Moving to LOADING before calling the listener means later checks and
                        // attach events see a state other than AUTO, so one scroll does not
                        // request the same page twice.
                        showLoading();
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    };

    private FrameLayout getContainer() {
        return (FrameLayout) getView();
    }

    private void refreshChildren() {
        // IDLE hides the whole footer and skips the child views, leaving them in place for the
        // next state.
        if (state == IDLE) {
            getView().setVisibility(View.GONE);
            return;
        }
        FrameLayout container = getContainer();
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        int childCount = container.getChildCount();
        // Hides every child before showing one, so at most one of the three views is visible in
        // any non-idle state.
        for (int i = 0; i < childCount; i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
        switch (state) {
            case LOADING:
            case AUTO:
                if (loadingView == null) {
                    // These exceptions fire when a state is shown before its view was set, so the
                    // matching set*View call must come first.
                    throw new NullPointerException("You should invoking setLoadMoreView() first");
                }
                // Each child view is added to the container the first time its state is shown. A
                // view that already has a parent is only made visible, so it is not added twice.
                if (loadingView.getParent() == null) {
                    getContainer().addView(loadingView);
                }
                loadingView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                if (errorView == null) {
                    throw new NullPointerException("You should invoking setErrorView() first");
                }
                if (errorView.getParent() == null) {
                    getContainer().addView(errorView);
                }
                errorView.setVisibility(View.VISIBLE);
                break;
            case NO_MORE:
                if (noMoreView == null) {
                    throw new NullPointerException("You should invoking setNoMoreView() first");
                }
                if (noMoreView.getParent() == null) {
                    getContainer().addView(noMoreView);
                }
                noMoreView.setVisibility(View.VISIBLE);
                break;
            default:
                getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        attached = true;
        // A footer already in AUTO when it scrolls into view starts the load right away instead of
        // waiting for another showLoadMore.
        if (state == AUTO) {
            if (loadMoreListener != null) {
                showLoading();
                loadMoreListener.onLoadMore();
            }
        }
        if (stateListener != null) {
            stateListener.onAttached(state);
        }
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        attached = false;
        if (stateListener != null) {
            stateListener.onDetached(state);
        }
    }

    /**
     * 进入初始状态
     */
    public void setIdle() {
        if (state == IDLE) {
            return;
        }
        state = IDLE;
        refreshChildren();
    }

    public void hide() {
        setIdle();
    }

    /**
     * 显示加载等待中，并开启自动加载（设置了 autoLoad 时）
     */
    public void showLoadMore() {
        // Repeating AUTO returns before posting, so calling showLoadMore again does not schedule a
        // second check.
        if (state == AUTO) {
            return;
        }
        state = AUTO;
        refreshChildren();
        if (autoLoad || attached) {
            // Posting with zero delay runs the check in a later main-thread message, after the
            // current work such as an adapter update.
            itemView.postDelayed(autoLoadCheck, 0);
        }
    }

    public void showLoadMoreError() {
        if (state == ERROR) {
            return;
        }
        state = ERROR;
        refreshChildren();
    }

    public void showLoading() {
        if (state == LOADING) {
            return;
        }
        state = LOADING;
        refreshChildren();
    }

    public void showNoMore() {
        if (state == NO_MORE) {
            return;
        }
        state = NO_MORE;
        refreshChildren();
    }

    public LoadMoreView(View itemView) {
        super(itemView);
    }

    public static LoadMoreView create(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(params);
        return new LoadMoreView(frameLayout);
    }

    public void setLoadMoreView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void setNoMoreView(View noMoreView) {
        this.noMoreView = noMoreView;
    }

    /**
     * 设置触发组件加载更多的监听器
     */
    public void setLoadMoreListener(final OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        // The retry click is bound only if the error view is already set, so setErrorView must be
        // called before this method. A click moves to LOADING and asks for the page again.
        if (this.errorView != null) {
            this.errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showLoading();
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    private LoadMoreStateListener stateListener;

    public interface LoadMoreStateListener {

        void onAttached(int state);

        void onDetached(int state);

    }

    public static LoadMoreView attachTo(RecyclerViewAdapter adapter, final OnLoadMoreListener listener) {
        LoadMoreView loadMoreView = LoadMoreView.create(adapter.getContext());
        TextView loadingView = new RecyclerLoadMoreView(adapter.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        RecyclerLoadMoreView errorView = new RecyclerLoadMoreView(adapter.getContext());
        errorView.setMessage("网络加载失败，点击重试");
        RecyclerLoadMoreView noMoreView = new RecyclerLoadMoreView(adapter.getContext());
        noMoreView.setMessage("- 已显示所有商品 -");
        loadMoreView.setLoadMoreView(loadingView);
        loadMoreView.setErrorView(errorView);
        loadMoreView.setNoMoreView(noMoreView);
        loadMoreView.setLoadMoreListener(listener);
        loadMoreView.setIdle();
        adapter.addFooter(loadMoreView);
        return loadMoreView;
    }

}
