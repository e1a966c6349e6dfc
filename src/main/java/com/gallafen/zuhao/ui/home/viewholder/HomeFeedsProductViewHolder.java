/*
 * Binds one product card in the home feed, pushing a product's spec tags, platform badge, price,
 * title, rent count and image into views that the constructor looks up once. bindFeeds stores the
 * bean in a field that the item click listener reads later. A click therefore opens the target URL
 * and records a tracking event for whatever bean was bound last. addSpecTag rebuilds the tags on
 * every bind into a flow layout that is emptied first. The image box height comes from the shared
 * feed item width and the image's aspect, and the same height is applied to the top layout and to
 * a spacer view.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.businessbase.ui.view.PriceTextView;
import com.gallafen.zuhao.common.ui.FlowLayout;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.home.adapter.HomeFeedsDataAdapter;
import com.gallafen.zuhao.ui.home.bean.FeedsBean;
import com.gallafen.zuhao.ui.home.view.AutoEllipsisTextView;

public class HomeFeedsProductViewHolder extends BaseViewHolder {
    /**
     * Last bound bean, read by the click listener. It is null until the first bindFeeds call, and
     * until then a click does nothing beyond the debounce check.
     */
    private FeedsBean feedsBean;
    private final TextView wantCountView;
    private final ImageView imageView;
    private final View topContentLayout;
    private final TextView titleView;
    private final PriceTextView priceView;
    private final FlowLayout flowLayout;
    private final View spaceImgView;
    private final View platformLayout;
    private final TextView osView;


    public HomeFeedsProductViewHolder(View itemView) {
        super(itemView);
        flowLayout = itemView.findViewById(R.id.flow_layout);
        priceView = itemView.findViewById(R.id.tv_price);
        topContentLayout = itemView.findViewById(R.id.layout_top_content);
        imageView = itemView.findViewById(R.id.iv_img);
        titleView = itemView.findViewById(R.id.tv_title);
        wantCountView = itemView.findViewById(R.id.tv_want_count);
        spaceImgView = itemView.findViewById(R.id.space_img_occupied);
        osView = itemView.findViewById(R.id.tv_os);
        platformLayout = itemView.findViewById(R.id.layout_platform);

        // This background is set once for the holder's lifetime; later binds change only the
        // loaded image, not this drawable.
        imageView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10.0F), 0xffe7e7e7, new int[]{1,1,0,0}));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before any navigation or tracking happens.
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                if (feedsBean != null && feedsBean.getProductBean() != null) {
                    if (!TextUtils.isEmpty(feedsBean.getProductBean().getTargetUrl())) {
                        WebLauncher.openUrl(feedsBean.getProductBean().getTargetUrl());
                    }
                    // The tracking event is sent even when the target URL is empty and nothing
                    // opens. Goods id and position are turned into strings, so a zero id is sent
                    // as "0".
                    ClickTracker.sendPage(false, "home_goods", feedsBean.getProductBean().getGameName(),
                            String.valueOf(feedsBean.getProductBean().getGoodsId()), String.valueOf(feedsBean.getProductBean().getPosition()));
                }
            }
        });
    }

    public void bindFeeds(FeedsBean feedsBean) {
        // Rebinding a bean that equals the current one by FeedsBean.equals returns early and
        // leaves tags, text and image as they are.
        if (this.feedsBean != null && this.feedsBean.equals(feedsBean)) {
            return;
        }
        this.feedsBean = feedsBean;
        // A recycled holder reuses the same flow layout, so tags from the previous bind must be
        // removed before new ones are added.
        this.flowLayout.removeAllViews();
        if (feedsBean.getProductBean().getSpecs() != null) {
            // At most three specs become tags. isLast compares against the full list size, so with
            // five specs, indices 0 to 2 all get false and none uses the auto-ellipsis view; with
            // exactly three specs, index 2 does.
            for (int i = 0; i < (feedsBean.getProductBean().getSpecs().size() > 3 ? 3 : feedsBean.getProductBean().getSpecs().size()); i ++) {
                addSpecTag(feedsBean.getProductBean().getSpecs().get(i), i == feedsBean.getProductBean().getSpecs().size() - 1);
            }
        }
        if (!TextUtils.isEmpty(feedsBean.getProductBean().getOs())) {
            platformLayout.setVisibility(View.VISIBLE);
            // The default label is the raw OS string upper-cased, which the ios and windows
            // branches overwrite. An unknown value such as "mac" shows "MAC" with the PC icon.
            osView.setText(feedsBean.getProductBean().getOs().toUpperCase());
            Drawable drawable;
            // The Android check compares the raw string exactly, while the next two branches
            // compare lower-cased text, so "IOS" and "WINDOWS" also match.
            if ("安卓".equals(feedsBean.getProductBean().getOs())) {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_android);
            } else if ("ios".equals(feedsBean.getProductBean().getOs().toLowerCase())) {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_ios);
                osView.setText("苹果");
            } else if ("windows".equals(feedsBean.getProductBean().getOs().toLowerCase())) {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_pc);
                osView.setText("Windows");
            } else {
                drawable = itemView.getResources().getDrawable(R.drawable.icon_pc);
            }
            // Compound drawables are drawn at their bounds, so the icon is sized to a 13dp square
            // before it is attached.
            drawable.setBounds(0, 0, AppUtils.dpToPx(13.0F), AppUtils.dpToPx(13.0F));
            osView.setCompoundDrawables(drawable, null, null, null);
        } else {
            platformLayout.setVisibility(View.GONE);
        }

        priceView.setPrice(feedsBean.getProductBean().getUnitAmountDesc());

        int width = HomeFeedsDataAdapter.ITEM_WIDTH;
        // The default box is 4:3 landscape on the feed item width. Integer math truncates, e.g.
        // width 301 gives 301*3/4 = 225.
        int height = HomeFeedsDataAdapter.ITEM_WIDTH * 3 / 4;

        // Portrait images (height greater than width) switch to 3:4, e.g. width 300 gives 400.
        // Equal sides keep the landscape height.
        if(feedsBean.getProductBean() != null && feedsBean.getProductBean().getImgHeight() > feedsBean.getProductBean().getImgWidth()){
            height = HomeFeedsDataAdapter.ITEM_WIDTH * 4 / 3;
        }

        // 商品名称
        titleView.setText(feedsBean.getProductBean().getTitle());
        // 出租次数
        if (feedsBean.getProductBean().getRecentRentTimes() > 0) {
            // Only a positive count shows the label. Zero hides it, so a recycled view never keeps
            // an earlier count.
            wantCountView.setVisibility(View.VISIBLE);
            wantCountView.setText("出租" + feedsBean.getProductBean().getRecentRentTimes() + "次");
        } else {
            wantCountView.setVisibility(View.GONE);
        }

        // 商品图片
        if (TextUtils.isEmpty(feedsBean.getProductBean().getImageUrl())) {
            // Without an image URL, both the image and its spacer are gone and no load request
            // starts.
            imageView.setVisibility(View.GONE);
            spaceImgView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            spaceImgView.setVisibility(View.VISIBLE);
            // The top layout and the spacer both get the computed height, matching the size the
            // image is requested at below.
            ViewGroup.LayoutParams params = topContentLayout.getLayoutParams();
            params.height = height;
            topContentLayout.setLayoutParams(params);

            ViewGroup.LayoutParams spaceParams = spaceImgView.getLayoutParams();
            spaceParams.height = height;
            spaceImgView.setLayoutParams(spaceParams);

            if (!TextUtils.isEmpty(feedsBean.getProductBean().getImageUrl())) {
                ImageLoader.ImageLoadBuilder builder = new ImageLoader.ImageLoadBuilder();
                builder.setTransformMode(2);
                builder.setCornerRadius(AppUtils.dpToPx(10.0F));
                builder.setCornerType(1);
                builder.into(imageView);
                builder.setModel(feedsBean.getProductBean().getImageUrl());
                // The loader is asked for exactly the item width by the computed box height, the
                // same size the layouts were just given.
                builder.setOverrideSize(width, height);
                builder.start();
            }
        }
    }

    /**
     * Empty spec names add nothing, so a card can show fewer than three tags. The last tag uses
     * AutoEllipsisTextView with the full text. The others are single-line and cut to five
     * characters plus "..", e.g. "ABCDEFGH" becomes "ABCDE..". Every tag shares the 10sp size,
     * colour, 2dp side padding and tag background, and fills the flow layout's height.
     */
    private void addSpecTag(String specName, boolean isLast) {
        if (TextUtils.isEmpty(specName)) {
            return;
        }
        TextView textView;

        if (isLast) {
            textView = new AutoEllipsisTextView(itemView.getContext());
            textView.setText(specName);
        } else {
            textView = new TextView(itemView.getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            specName = specName.length() > 5 ? specName.substring(0, 5) + ".." : specName;
            textView.setText(specName);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(0xffff9d00);
        textView.setPadding(AppUtils.dpToPx(2.0F), 0, AppUtils.dpToPx(2.0F), 0);
        textView.setBackgroundResource(R.drawable.bg_product_list_tag);
        flowLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
