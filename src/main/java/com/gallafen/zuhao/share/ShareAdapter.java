/*
 * Binds a list of PlatformBean to item views showing logo and name, and reports taps by position
 * to one optional listener. The owning activity maps the position back to a bean from its own
 * list, so the list given here is kept by reference and read on every bind.
 */
package com.gallafen.zuhao.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.zuhao.res.LayoutIds;
import com.gallafen.zuhao.drawable.ResourceIds;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    private List<PlatformBean> platforms;

    private OnItemClickListener itemClickListener;

    /**
     * The context argument is not kept; item views are inflated from the parent's context.
     */
    public ShareAdapter(Context context, List<PlatformBean> platforms) {
        this.platforms = platforms;
    }

    @Override public int getItemCount() {
        return platforms.size();
    }

    /**
     * Each bind sets a new click listener that captures the bound position. The listener field is
     * read at click time, so it may be set after setAdapter, and a null listener makes the tap do
     * nothing.
     */
    @Override public void onBindViewHolder(@NonNull ShareViewHolder holder, final int position) {
        holder.logoView.setImageResource(platforms.get(position).getLogoId());
        holder.nameView.setText(platforms.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull @Override public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_share, parent, false);
        return new ShareViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Looks up the logo and name views once per inflated item, so binding does not search the view
     * tree again.
     */
    class ShareViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView logoView;
        private TextView nameView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            logoView = itemView.findViewById(ResourceIds.iv_logo);
            nameView = itemView.findViewById(ResourceIds.tv_name);
        }
    }
}
