/*
 * Drives the feeds list, turning each FeedsBean into a product card (type 1011) or an advertising
 * card (type 1012). onCreateViewHolder builds the dedicated holder for those two types. Types 1365
 * and 546 go to the base adapter, and any other type gets an EmptyViewHolder on a blank View.
 * onBindViewHolder first runs autoLoadMore for the position, then binds through the holder's own
 * method, so convert is left empty.
 */
package com.gallafen.zuhao.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gallafen.base.utils.ScreenUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.ui.home.bean.FeedsBean;
import com.gallafen.zuhao.ui.home.viewholder.EmptyViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.HomeFeedsAdvertisingViewHolder;
import com.gallafen.zuhao.ui.home.viewholder.HomeFeedsProductViewHolder;

import java.util.ArrayList;

public class HomeFeedsDataAdapter extends BaseMultiItemQuickAdapter<FeedsBean, BaseViewHolder> {

    /**
     * Computed once when the class loads, so BaseApplication.instance must already be set by then.
     * Example: a 1080 px screen where dpToPx(45) is 135 gives (1080 - 135) / 2 = 472 after integer
     * division.
     */
    public final static int ITEM_WIDTH = (ScreenUtils.getScreenWidth(BaseApplication.instance) - AppUtils.dpToPx(45.0F)) / 2;

    public HomeFeedsDataAdapter() {
        super(new ArrayList<FeedsBean>());
        initItemTypes();
    }

    private void initItemTypes() {
        // Registers type-to-layout pairs with the base adapter. onCreateViewHolder still inflates
        // these layouts itself for the two types.
        addItemType(1011, R.layout.home_page_item_product);
        addItemType(1012, R.layout.home_page_item_advertising);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeedsBean item) {
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Runs for every bound position, whatever its type, before the item is looked up.
        autoLoadMore(position);
        FeedsBean item = getItem(position);
        if (item != null) {
            int type = item.getItemType();
            switch (type) {
                // The casts hold only while the view type given to onCreateViewHolder matches the
                // item's getItemType().
                case 1012:
                    ((HomeFeedsAdvertisingViewHolder) holder).bindAdvertising(item);
                    break;
                case 1011:
                    ((HomeFeedsProductViewHolder) holder).bindFeeds(item);
                    break;
                default:
                    super.onBindViewHolder(holder, position);
                    break;
            }
        } else {
            // Rows without a FeedsBean fall back to the base adapter's binding.
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater field is inherited from the base adapter and is created from the parent's
        // context the first time it is needed.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case 1012:
                return new HomeFeedsAdvertisingViewHolder(
                        mLayoutInflater.inflate(R.layout.home_page_item_advertising, parent, false));
            case 1365:
            case 546:
                return super.onCreateViewHolder(parent, viewType);
            case 1011:
                return new HomeFeedsProductViewHolder(
                        mLayoutInflater.inflate(R.layout.home_page_item_product, parent, false));
        }

        // Types with no case above get a plain, empty View.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

}
