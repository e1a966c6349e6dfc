/*
 * Adapts an observable list to a RecyclerView, placing header and footer view holders before and
 * after the data rows. Adapter positions run headers, then data, then footers, so a data index is
 * the position minus the header count. Header and footer rows use their holder's hashCode as the
 * view type, which onCreateViewHolder matches to return that same holder instance. List changes
 * reach the adapter through ItemsObserver, which shifts positions by the header count. Bound
 * holders are tracked in a set, and when a FullSpanHelper is set, each holder's state is switched
 * on bind.
 */
package cn.gardero.hradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.gardero.hradapter.model.AdapterList;
import cn.gardero.hradapter.model.AdapterObserver;
import cn.gardero.hradapter.model.ObservableList;
import cn.gardero.hradapter.viewholder.ItemViewHolder;
import cn.gardero.hradapter.viewholder.ViewHolderRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class RecyclerViewAdapter<D> extends RecyclerView.Adapter<ItemViewHolder> implements FullSpanHelper.HostCallback {
    private ObservableList<D> items;
    private Context context;
    private List<ItemViewHolder<?>> headerHolders;
    private List<ItemViewHolder<?>> footerHolders;
    /**
     * Holds the currently bound holders: each is added on bind and removed on detach from the
     * window or on recycle.
     */
    private final HashSet<ItemViewHolder> boundHolders = new HashSet<>();
    private ViewHolderRegistry<D> viewHolderFactory;
    /**
     * Maps a header-free data index to a view type.
     */
    private ViewHolderRegistry.PositionFinder<D> viewTypeResolver;

    public Context getContext() {
        return context;
    }

    // get realDataCount
    public int getDataCount() {
        return items.size();
    }

    /**
     * get data realDataCount include header and footer
     */
    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    /**
     * For example, with 1 header, 3 items and 1 footer, position 0 is the header, positions 1 to 3
     * are data indices 0 to 2, and position 4 is footer 0. A data view type equal to a header or
     * footer hashCode would get that holder back from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (getHeaderCount() != 0 && position < getHeaderCount()) {
            return headerHolders.get(position).hashCode();
        } else if (getFooterCount() != 0 && (position - getHeaderCount() - getDataCount()) >= 0) {
            return footerHolders.get(position - getHeaderCount() - getDataCount()).hashCode();
        }
        return viewTypeResolver.findPosition(items, position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Registers with the helper as a host only if a helper is set.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (helper != null) {
            helper.registerHost(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (helper != null) {
            helper.unregisterHost(this);
        }
    }



    /**
     * Returns the header or footer holder whose hashCode matches, so the same holder object is
     * reused rather than created. Its view's layout params are converted to
     * StaggeredGridLayoutManager params marked full span; existing params are copied, otherwise
     * MATCH_PARENT by WRAP_CONTENT is used. Null means the type belongs to data.
     */
    private ItemViewHolder findHeaderFooterHolder(ViewGroup parent, int viewType) {
        for (ItemViewHolder vh : headerHolders) {
            if (vh.hashCode() == viewType) {
                View headerView = vh.getView();
                StaggeredGridLayoutManager.LayoutParams params;
                if (headerView.getLayoutParams() != null) {
                    params = new StaggeredGridLayoutManager.LayoutParams(headerView.getLayoutParams());
                } else {
                    params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                params.setFullSpan(true);
                headerView.setLayoutParams(params);
                return vh;
            }
        }
        for (ItemViewHolder vh : footerHolders) {
            if (vh.hashCode() == viewType) {
                View parentView = vh.getView();
                StaggeredGridLayoutManager.LayoutParams params;
                if (parentView.getLayoutParams() != null) {
                    params = new StaggeredGridLayoutManager.LayoutParams(parentView.getLayoutParams());
                } else {
                    params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.setFullSpan(true);
                parentView.setLayoutParams(params);
                return vh;
            }
        }
        return null;
    }


    @Override
    public boolean onFailedToRecycleView(ItemViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }


    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removal happens both here and on recycle, since a holder can be detached without being
        // recycled.
        boundHolders.remove(holder);
        holder.notifyDetached();
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onDetached();
        boundHolders.remove(holder);
    }


    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.notifyAttached();
    }

    private FullSpanHelper helper;
    /**
     * With a helper, full span moves the holder to its attached state and anything else to its
     * recycled state; with no helper the state is left alone.
     */
    private void updateHolderState(ItemViewHolder h) {
        // 根据情况转换ViewHolder的状态
        if (helper != null) {
            if (helper.isFullSpan()) {
                h.onAttached();
            } else {
                h.onRecycled();
            }
        }
    }

    public RecyclerViewAdapter(@NonNull Context context, @NonNull List<D> items,
                               @NonNull ViewHolderRegistry<D> registry) {
        this.context = context;
        // A list that is already an ObservableList is used as is, so the caller keeps sharing it
        // with the adapter; any other list is wrapped in AdapterList.
        this.items = items instanceof ObservableList ? (ObservableList<D>) items : new AdapterList<>(items);
        this.items.registerObserver(new ItemsObserver(this));


        LayoutInflater.from(context);
        headerHolders = new ArrayList<>();
        footerHolders = new ArrayList<>();
        this.viewHolderFactory = registry;
        this.viewTypeResolver = registry.getPositionFinder();
    }

    /**
     * 有Header、Footer，需要在表中反映出正确的索引，才能选择正确的holder
     */

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 检查是否header Footer的ViewHolder
        ItemViewHolder vh = findHeaderFooterHolder(parent, viewType);
        // Header and footer types are checked first, so the registry only sees data view types.
        if (vh != null) return vh;
        return viewHolderFactory.createViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Tracked before binding, for every kind of row.
        boundHolders.add(holder);
        // Header and footer rows bind their own payload. Data rows use the header-adjusted index,
        // so with 2 headers, position 5 calls bindItem(items, 3).
        if (getHeaderCount() > 0 && position < getHeaderCount()) {
            holder.bindData(holder.getPayload());
        } else if (getFooterCount() > 0 && (position - getHeaderCount() - getDataCount()) >= 0 && (position - getHeaderCount() - getDataCount()) < getFooterCount()) {
            holder.bindData(holder.getPayload());
        } else {
            holder.bindItem(items, position - getHeaderCount());
        }
        updateHolderState(holder);
    }

    /**
     * Sets item collection at once.
     */
    public void setItems(Collection<? extends D> newItems) {
        // Nothing here calls notify; any refresh comes through the list's registered
        // ItemsObserver.
        items.setAll(newItems);
    }

    public void addItems(Collection<? extends D> newItems) {
        items.addAll(newItems);
    }

    /**
     * A null holder throws, and a holder already present is ignored. The new footer is the last
     * row, so getItemCount() - 1, computed after adding, is its position.
     */
    public void addFooter(ItemViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        if (footerHolders.indexOf(holder) == -1) {
            footerHolders.add(holder);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public int getFooterCount() {
        return footerHolders.size();
    }

    public int getHeaderCount() {
        return headerHolders.size();
    }



    public ObservableList<D> getItems() {
        return items;
    }


    /**
     * Turns data-list positions into adapter positions by adding the header count; with 2 headers,
     * a removal at data index 0 notifies adapter position 2.
     */
    public static class ItemsObserver implements AdapterObserver {
        RecyclerViewAdapter adapter;

        public ItemsObserver(RecyclerViewAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            adapter.notifyDataSetChanged();
        }




        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            adapter.notifyItemRangeRemoved(adapter.getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            adapter.notifyItemRangeChanged(adapter.getHeaderCount() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            adapter.notifyItemRangeInserted(adapter.getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Shifts both ends of the move by the header count.
            adapter.notifyItemMoved(adapter.getHeaderCount() + fromPosition, adapter.getHeaderCount() + toPosition);
        }


    }


}
