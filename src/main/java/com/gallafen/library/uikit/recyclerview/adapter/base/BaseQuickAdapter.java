/*
 * Positions hold the data rows, then at most one load-more footer; with no data and an empty view
 * set, the list is one empty-view row instead. getItemCount, getItemViewType and onBindViewHolder
 * all follow this layout, and showsLoadMore decides whether the footer exists. Binding a row near
 * the end calls autoLoadMore, which sets the footer to STATUS_LOADING and asks the listener for
 * more. The caller answers with loadMoreComplete, loadMoreEnd or loadMoreFail, and only
 * STATUS_DEFAULT lets a new request start.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gallafen.library.uikit.recyclerview.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter whose rows are bound in convert(holder, item), with a load-more footer (type
 * 546) and an empty view (type 1365) shown when there is no data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Subclass row types must differ from these two, since holder creation and binding test for
     * them first.
     */
    public static final int LOADING_VIEW = 546;
    public static final int EMPTY_VIEW = 1365;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected List<T> mData;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected int mLayoutResId;

    private RecyclerView recyclerView;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnabled;
    /**
     * How many positions from the end start a load; setPreLoadNumber keeps it at least 1.
     */
    private int preLoadNumber = 1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list becomes a new ArrayList; any other list is kept by reference, not copied.
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(@NonNull K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreView != null) {
            // Back to STATUS_DEFAULT so a list that ended or failed can load again.
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        int start = mData.size();
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(data);
        // From empty, the empty-view row must give way to real rows and the footer appears, so a
        // range insert would not describe the change.
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Refreshes so getItemCount can switch to or from the single empty row.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        if (this.recyclerView == null) {
            bindToRecyclerView(recyclerView);
        }
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = Math.max(1, preLoadNumber);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    private boolean showsLoadMore() {
        return loadMoreEnabled && loadMoreListener != null && loadMoreView != null && !mData.isEmpty();
    }

    private void setLoadMoreStatus(int status) {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(status);
            if (showsLoadMore()) {
                // The footer sits right after the data: with 10 rows it is position 10.
                notifyItemChanged(mData.size());
            }
        }
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    /** Asks for the next page once a row this close to the end is bound. */
    protected void autoLoadMore(int position) {
        // With 20 rows plus the footer, getItemCount is 21. A preLoadNumber of 1 lets only
        // position 20 trigger, while 5 lets positions 16 to 20 trigger.
        if (!showsLoadMore() || loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT
                || position < getItemCount() - preLoadNumber) {
            return;
        }
        // Set before asking so that rebinds of nearby rows cannot request the same page twice.
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (recyclerView != null) {
            // Posted so that the listener, which may change the data, runs after the current bind
            // pass and not during it.
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        } else {
            loadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty() && emptyView != null) {
            return 1;
        }
        return mData.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty() && emptyView != null) {
            return EMPTY_VIEW;
        }
        // Only the footer lies past the data, since getItemCount adds at most one row.
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Creates a plain BaseViewHolder and casts it to K; a K that subclasses it needs this
        // method overridden.
        return (K) new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made from the first parent's context and kept, while mContext is updated
        // on every call.
        mContext = parent.getContext();
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        K holder;
        if (viewType == LOADING_VIEW) {
            // loadMoreView is non-null here, since getItemCount only adds the footer position when
            // showsLoadMore holds.
            holder = (K) new BaseViewHolder(mLayoutInflater.inflate(loadMoreView.getLayoutId(), parent, false));
        } else if (viewType == EMPTY_VIEW) {
            // A frame that holds whichever empty view is current when it is bound.
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = (K) new BaseViewHolder(frame);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            final K row = holder;
            row.itemView.setOnClickListener(v -> {
                // Read at click time because the holder may have moved since it was created;
                // clicks at NO_POSITION are dropped.
                int position = row.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
        // Lets BaseViewHolder.addOnClickListener reach this adapter's click listener.
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Runs for every row type. For the empty row showsLoadMore is false, so it returns at
        // once.
        autoLoadMore(position);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            loadMoreView.convert(holder);
        } else if (type == EMPTY_VIEW) {
            // The empty view may still sit in an earlier frame. It is detached first because a
            // view can have only one parent.
            if (emptyView.getParent() != holder.itemView) {
                if (emptyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                ((ViewGroup) holder.itemView).removeAllViews();
                ((ViewGroup) holder.itemView).addView(emptyView);
            }
        } else {
            convert(holder, getItem(position));
        }
    }

    /** The empty view and the load-more footer take the whole width of a staggered grid. */
    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if ((type == EMPTY_VIEW || type == LOADING_VIEW)
                && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
}
