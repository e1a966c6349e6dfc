/*
 * Hosts a nested four-column grid of hot game entries inside one feed row. The constructor creates
 * the grid, its adapter and its spacing decoration once. bindComponent only adjusts the row's top
 * margin and background, then hands the component's attribute list to the adapter.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.decoration.CustomGridDecoration;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.ui.home.adapter.HotGameEntranceAdapter;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;

import java.util.ArrayList;

public class HotGameEntranceViewHolder extends BaseViewHolder {

    private final RecyclerView recyclerView;
    private final HotGameEntranceAdapter adapter;
    /**
     * Top margin as the layout first defined it. It is captured on the first bind because
     * non-first binds overwrite topMargin with 10dp, and a first row bound later must get the
     * original value back.
     */
    private Integer defaultTopMargin;

    public HotGameEntranceViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        adapter = new HotGameEntranceAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        recyclerView.addItemDecoration(new CustomGridDecoration(4, 0, AppUtils.dpToPx(10.0F)));
        recyclerView.setHasFixedSize(true);
        // With no item animator, replacing the entries on a rebind shows no change animation.
        recyclerView.setItemAnimator(null);
    }

    public void bindComponent(ComponentBean bean, boolean isFirst) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (defaultTopMargin == null) {
            defaultTopMargin = params.topMargin;
        }
        // The first row keeps the original margin and gets one background variant; any other row
        // is pushed down 10dp and gets the other. Both branches change the same layout params
        // object in place.
        if (isFirst) {
            params.topMargin = defaultTopMargin;
            itemView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10.0F), 0xffffffff, new int[]{0, 0, 1, 1}));
        } else {
            itemView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10.0F), 0xffffffff, new int[]{1, 1, 1, 1}));
            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin = AppUtils.dpToPx(10.0F);
        }
        adapter.setNumberedItems(bean.getAttrs());
    }
}
