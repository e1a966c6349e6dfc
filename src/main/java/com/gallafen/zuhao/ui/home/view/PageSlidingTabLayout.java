/*
 * Keeps a row of tab views in a LinearLayout inside a horizontal scroll view and ties it to a
 * ViewPager in both directions. setData builds one tab per item through createTabView and wires
 * each tap to turn the pager and notify the listener. setViewPager makes pager changes store the
 * position, restyle the tabs through their selected state and scroll the chosen tab into view.
 * Subclasses change the look by overriding createTabView, getItemWidth and getFirstMargin.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs over a ViewPager: tapping a tab turns the pager, turning the pager
 * selects its tab. Subclasses draw the tabs.
 */
public class PageSlidingTabLayout extends HorizontalScrollView {

    public static class TabItem {
        public String title;
        public String desc;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    protected ViewGroup tabContainer;
    protected List<TabItem> tabItems = new ArrayList<>();
    protected int tabCount;
    protected int currentPosition;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public PageSlidingTabLayout(Context context) {
        this(context, null);
    }

    public PageSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                refreshTabStyles();
                View tab = tabContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the chosen tab sits one first-margin from the left edge; a tab at
                    // left 300 with a margin of 16 scrolls to 284.
                    smoothScrollTo(tab.getLeft() - getFirstMargin(), 0);
                }
            }
        });
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<TabItem> items) {
        // The list is kept, not copied, so later changes to the caller's list alter tabItems but
        // not the tabs already built.
        tabItems = items == null ? new ArrayList<TabItem>() : items;
        tabCount = tabItems.size();
        tabContainer.removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            // currentPosition is not reset here, so after new data the tab at the old position
            // starts out selected.
            View tab = createTabView(i, i == currentPosition);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = i == 0 ? getFirstMargin() : 0;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                // The listener is told on every tap, even a tap on the tab already selected.
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            });
            tabContainer.addView(tab, params);
        }
    }

    /** A plain text tab; subclasses draw their own. */
    public View createTabView(int position, boolean selected) {
        TextView view = new TextView(getContext());
        view.setText(tabItems.get(position).title);
        view.setSelected(selected);
        return view;
    }

    public void refreshTabStyles() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Marks only the child at currentPosition as selected; tab views show this through
            // their own selected state.
            tabContainer.getChildAt(i).setSelected(i == currentPosition);
        }
    }

    public int getItemWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getFirstMargin() {
        return 0;
    }
}
