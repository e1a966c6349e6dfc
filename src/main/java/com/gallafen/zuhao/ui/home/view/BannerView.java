/*
 * Shows the banners in a ViewPager whose adapter claims Integer.MAX_VALUE pages when there are two
 * or more banners, mapping each page to a banner by its position modulo the list size, so the
 * carousel seems endless. setData reloads the list, jumps to a middle page that maps to the first
 * banner, and restarts the auto-turn Runnable, which moves one page every 3 s; detaching stops it.
 * Page changes reach the listener as the banner index, not the raw pager position.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.ui.home.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of banner images that turns every 3 s and wraps around; tapping one opens its link.
 */
public class BannerView extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int realPosition);
    }

    private static final long INTERVAL_MS = 3000;

    private final ViewPager pager;
    private final List<ItemBean> items = new ArrayList<>();
    private OnPageChangeListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null && !items.isEmpty()) {
                    // Turns the raw pager position into a banner index: with 3 banners the start
                    // page 1073741823 reports 0 and the next page reports 1.
                    listener.onPageSelected(position % items.size());
                }
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero or one banner gives the real count, so a single banner cannot be swiped;
                // more banners give a practically unbounded count.
                return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Reached only when items is not empty, since an empty list gives a count of zero
                // and no page is built.
                final ItemBean item = items.get(position % items.size());
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(item.getImgUrl(), image);
                image.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(item.getTargetUrl())) {
                        WebLauncher.openUrl(item.getTargetUrl());
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new data
                // replaces the old images.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<ItemBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        pager.getAdapter().notifyDataSetChanged();
        // Starts in the middle, so the carousel can also be turned back from the first banner.
        int start = items.size() <= 1 ? 0 : Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % items.size();
        // For 4 banners: 1073741823 % 4 = 3, so start is 1073741820, a multiple of 4 that maps to
        // the first banner.
        pager.setCurrentItem(start, false);
        removeCallbacks(turn);
        // Posted even with one or zero banners; turn then only reposts itself without moving the
        // pager.
        postDelayed(turn, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(turn);
    }
}
