/*
 * Fills one favourited-seller row from a Seller object each time the list binds it. It loads the
 * avatar, shows the name, the certification badge, the goods count and the editing tick. It also
 * works out whether the row is first or last in the adapter, stores that back into the Seller, and
 * uses it to hide the bottom divider on the last row and add a top margin to the first row.
 */
package com.gallafen.zuhao.collextion.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DisplayUtils;

import cn.gardero.hradapter.viewholder.ItemViewHolder;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.zuhao.collextion.CollectionViewIds;
import com.gallafen.zuhao.collextion.DrawableIds;
import com.gallafen.zuhao.res.LayoutIds;
import com.gallafen.zuhao.collextion.pojo.Seller;

public class SellerViewHolder extends ItemViewHolder<Seller> {
    public static final int LAYOUT_RES = LayoutIds.vh_collection_seller;
    private ImageView tickView = (ImageView) findView(CollectionViewIds.tick);
    private ImageView sellerAvatarView = (ImageView) findView(CollectionViewIds.sellerAvatar);
    private TextView sellerNameView = (TextView) findView(CollectionViewIds.sellerName);
    private TextView certificationView = (TextView) findView(CollectionViewIds.certification);
    private TextView rentCountView = (TextView) findView(CollectionViewIds.rentCount);
    private View bottomLineView = findView(CollectionViewIds.bottom_line);
    private LinearLayout itemLayout = (LinearLayout) findView(CollectionViewIds.ll_item);
    public SellerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItemData(final Seller seller) {
        super.onBindItemData(seller);
        if (seller == null) {
            return;
        }
        // The corner radius equals the 50dp side length passed as the override size.
        int avatarSize = DisplayUtils.dpToPx(getContext(), 50);
        int avatarCornerRadius = DisplayUtils.dpToPx(getContext(), 50);
        ImageLoader.ImageLoadBuilder loadBuilder = new ImageLoader.ImageLoadBuilder();
        loadBuilder.into(sellerAvatarView);
        loadBuilder.setTransformMode(2);
        loadBuilder.setCornerRadius(avatarCornerRadius);
        loadBuilder.setOverrideSize(avatarSize, avatarSize);
        loadBuilder.setModel(seller.sellerAvatar);
        loadBuilder.setPriority(3);
        loadBuilder.start();

        sellerNameView.setText(seller.sellerName);

        certificationView.setVisibility(seller.isCertification ? View.VISIBLE : View.GONE);

        // goodsCount is passed through %s, so a null count prints as the text "null".
        rentCountView.setText(String.format("有%s个商品正在出租", seller.goodsCount));

        tickView.setVisibility(seller.isEditing ? View.VISIBLE : View.GONE);
        tickView.setImageResource(seller.isSelected ? DrawableIds.icon_tick_s : DrawableIds.icon_tick_empty_s);

        // The flags are computed from the adapter's size at bind time and written into the model,
        // so they describe the list as it was when this row was last bound. In a three-row list,
        // position 2 is last and position 0 is first.
        seller.isLastItem = getItemPosition() == (getAdapter().size() - 1);
        seller.isFirstItem = getItemPosition() == 0;

        bottomLineView.setVisibility(!seller.isLastItem ? View.VISIBLE : View.GONE);

        // The current layout params are copied into a new MarginLayoutParams, so the top margin is
        // 10dp on the first row and 0 on every other row, which resets views that are recycled
        // from the first position.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams( itemLayout.getLayoutParams());
        marginLayoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), seller.isFirstItem ? 10 : 0), 0, 0);
        itemLayout.setLayoutParams(marginLayoutParams);

    }

}
