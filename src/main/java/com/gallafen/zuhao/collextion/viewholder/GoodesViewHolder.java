/*
 * Fills one favourited-goods row from a Goods object each time the list binds it. The seller
 * avatar and goods cover go to the image loader; the text, colours and the shade over the cover
 * follow goodsStatus, where only status 1 gets the highlighted look. While the item is not in
 * editing mode, tapping the seller name or avatar opens the seller's home and records a tracking
 * event tagged with the row's 1-based position. The tick icon's visibility and image mirror
 * isEditing and isSelected.
 */
package com.gallafen.zuhao.collextion.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.TtgLog;
import app.util2.DisplayUtils;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.zuhao.businessbase.appstat.BizLogItemViewHolder;
import com.gallafen.zuhao.businessbase.ui.view.PriceTextView;
import com.gallafen.zuhao.collextion.CollectionViewIds;
import com.gallafen.zuhao.collextion.DrawableIds;
import com.gallafen.zuhao.res.LayoutIds;
import com.gallafen.zuhao.collextion.pojo.Goods;
import com.gallafen.zuhao.collextion.tracking.CollectionNavigator;
import com.gallafen.zuhao.collextion.tracking.CollectionTracker;
import com.gallafen.zuhao.framework.stat.TrackCodes;

/**
 * Binds one favourited goods row. Every view state set here is reset on each bind, except the
 * OS icon when the OS is unknown.
 */
public class GoodesViewHolder extends BizLogItemViewHolder<Goods> {
    /**
     * Layout resource that the adapter inflates for this holder.
     */
    public static final int LAYOUT_RES = LayoutIds.vh_collection_goods;
    /**
     * Field initializers run after the super constructor has stored itemView, so each findView
     * lookup happens once per holder rather than on every bind.
     */
    private ImageView tickView = (ImageView) findView(CollectionViewIds.tick);
    private ImageView sellerAvatarView = (ImageView) findView(CollectionViewIds.sellerAvatar);
    private TextView sellerNameView = (TextView) findView(CollectionViewIds.sellerName);
    private TextView goodsStatusView = (TextView) findView(CollectionViewIds.goodsStatus);
    private PriceTextView priceView = (PriceTextView) findView(CollectionViewIds.goodsPrice);
    private ImageView goodsImageView = (ImageView) findView(CollectionViewIds.goodsImage);
    private TextView goodsNameView = (TextView) findView(CollectionViewIds.goodsName);
    private TextView goodsTagsView = (TextView) findView(CollectionViewIds.goodsTags);
    private TextView goodsRentInfoView = (TextView) findView(CollectionViewIds.goodsRentInfo);
    private LinearLayout goodsImageShadeLayout = (LinearLayout) findView(CollectionViewIds.goodsImageShade);
    private TextView goodsImageShadeTextView = (TextView) findView(CollectionViewIds.goodsImageShadeText);
    private TextView gameRunOsView = (TextView) findView(CollectionViewIds.gameRunOs);

    public GoodesViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItemData(final Goods goods) {
        super.onBindItemData(goods);
        if (goods == null) {
            return;
        }
        // The corner radius equals the 22dp side length passed as the override size.
        int avatarSize = DisplayUtils.dpToPx(getContext(), 22);
        int avatarCornerRadius = DisplayUtils.dpToPx(getContext(), 22);
        ImageLoader.ImageLoadBuilder loadBuilder = new ImageLoader.ImageLoadBuilder();
        loadBuilder.into(sellerAvatarView);
        loadBuilder.setTransformMode(2);
        loadBuilder.setCornerRadius(avatarCornerRadius);
        loadBuilder.setOverrideSize(avatarSize, avatarSize);
        loadBuilder.setModel(goods.sellerAvatar);
        loadBuilder.setPriority(3);
        loadBuilder.start();

        sellerNameView.setText(goods.sellerName);
        // Listeners are set only outside editing mode, and they are cleared in editing mode so
        // that a recycled view does not keep a previous row's click action.
        if (!goods.isEditing) {
            sellerNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItemPosition() is read when the tap happens, not at bind time, so the
                    // third row on screen sends "3" even if rows above it have moved since
                    // binding.
                    String spm = TrackCodes.build("goods_list"
                            , String.valueOf(getItemPosition() + 1));
                    CollectionNavigator.openSellerHome(spm, goods.sellerUserId, null);
                    CollectionTracker.trackSellerClick("native_favorite"
                            , spm, goods.sellerUserId, getItemPosition() + 1);
                }
            });
            sellerAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String spm = TrackCodes.build("goods_list"
                            , String.valueOf(getItemPosition() + 1));
                    CollectionNavigator.openSellerHome(spm, goods.sellerUserId, null);
                    CollectionTracker.trackSellerClick("native_favorite"
                            , spm, goods.sellerUserId, getItemPosition() + 1);
                }
            });
        } else {
            sellerNameView.setOnClickListener(null);
            sellerAvatarView.setOnClickListener(null);
        }

        String statusText = "";
        // Statuses 2, 3, 5 and 6 all show the same off-shelf text, and unknown codes show nothing;
        // statusText is reused below as the shade label.
        switch (goods.goodsStatus) {
            case 1: {
                statusText = "已上架";
                break;
            }
            case 2: {
                statusText = "已下架";
                break;
            }
            case 3: {
                statusText = "已下架";
                break;
            }
            case 4: {
                statusText = "冻结中";
                break;
            }
            case 5: {
                statusText = "已下架";
                break;
            }
            case 6: {
                statusText = "已下架";
                break;
            }
            case 7: {
                statusText = "审核中";
                break;
            }
            default: {
                statusText = "";
                break;
            }
        }
        goodsStatusView.setText(statusText);

        // Only status 1 gets the active colours; in the other branches the #80 alpha prefix in
        // #AARRGGBB form makes the price and the name roughly half transparent.
        if (goods.goodsStatus == 1) {
            goodsStatusView.setTextColor(Color.parseColor("#FF9D00"));
        } else {
            goodsStatusView.setTextColor(Color.parseColor("#5F6166"));
        }

        if (goods.goodsStatus == 1) {
            priceView.setPriceColor(Color.parseColor("#FF7013"), goods.goodsPrice);
        } else {
            priceView.setPriceColor(Color.parseColor("#805F6166"), goods.goodsPrice);
        }

        int goodsImageCornerRadius = DisplayUtils.dpToPx(getContext(), 5);
        int goodsImageSize = DisplayUtils.dpToPx(getContext(), 100);
        ImageLoader.ImageLoadBuilder goodsImageLoadBuilder = new ImageLoader.ImageLoadBuilder();
        goodsImageLoadBuilder.into(goodsImageView);
        goodsImageLoadBuilder.setTransformMode(2);
        goodsImageLoadBuilder.setCornerRadius(goodsImageCornerRadius);
        goodsImageLoadBuilder.setOverrideSize(goodsImageSize, goodsImageSize);
        goodsImageLoadBuilder.setModel(goods.goodsImage);
        goodsImageLoadBuilder.start();

        // Every status other than 1 shows the shade, including unknown codes, whose shade label is
        // then empty.
        if (goods.goodsStatus == 1) {
            goodsImageShadeLayout.setVisibility(View.GONE);
        } else {
            goodsImageShadeLayout.setVisibility(View.VISIBLE);
            goodsImageShadeTextView.setText(String.format("%s", statusText));
        }

        // If the resource lookup throws, the error is logged and drawable stays null, so the icon
        // and padding steps below are skipped for this bind.
        Drawable drawable = null;
        try {
            if (goods.gameRunOs == 1) {
                gameRunOsView.setText("安卓");
                gameRunOsView.setVisibility(View.VISIBLE);
                drawable = itemView.getResources().getDrawable(DrawableIds.icon_android);
            } else if (goods.gameRunOs == 2) {
                gameRunOsView.setText("苹果");
                gameRunOsView.setVisibility(View.VISIBLE);
                drawable = itemView.getResources().getDrawable(DrawableIds.icon_ios);
            } else if (goods.gameRunOs == 3) {
                gameRunOsView.setText("windows");
                gameRunOsView.setVisibility(View.VISIBLE);
                drawable = itemView.getResources().getDrawable(DrawableIds.icon_pc);
            } else {
                gameRunOsView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            TtgLog.error(e);
        }
        if (drawable != null) {
            // The icon is sized to 12dp by 12dp because setCompoundDrawables uses the drawable's
            // own bounds and does not measure it.
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(getContext(), 12)
                    , DisplayUtils.dpToPx(getContext(), 12));
            gameRunOsView.setCompoundDrawables(drawable, null, null, null);
            int paddingLeft = DisplayUtils.dpToPx(getContext(), 5);
            int paddingTop = DisplayUtils.dpToPx(getContext(), 2);
            // Only horizontal padding is applied (5dp on each side), and the top and bottom
            // padding are set to 0.
            gameRunOsView.setPadding(paddingLeft, 0, paddingLeft, 0);
        }

        goodsTagsView.setText(goods.goodsTags);
        goodsNameView.setText(goods.goodsTitle);
        if (goods.goodsStatus == 1) {
            goodsNameView.setTextColor(Color.parseColor("#252A37"));
        } else {
            goodsNameView.setTextColor(Color.parseColor("#80252A37"));
        }
        // The text is cleared when the count is not positive, so a recycled view does not keep
        // the previous item's rent text.
        if (goods.recentRentTimes > 0) {
            goodsRentInfoView.setText(String.format("近期出租%d次", goods.recentRentTimes));
        } else {
            goodsRentInfoView.setText("");
        }
        // The tick is hidden outside editing mode, but its image is still updated, so it is
        // already correct when editing mode is turned on.
        tickView.setVisibility(goods.isEditing ? View.VISIBLE : View.GONE);
        tickView.setImageResource(goods.isSelected ? DrawableIds.icon_tick_s : DrawableIds.icon_tick_empty_s);
    }
}
