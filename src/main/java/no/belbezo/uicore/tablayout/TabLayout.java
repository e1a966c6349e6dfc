package no.belbezo.uicore.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.zuhao.R;

/**
 * A row of tabs, one for each page title of a ViewPager, that follows and drives the pager.
 */
public class TabLayout extends HorizontalScrollView {

    /** Hears a tab being tapped. */
    public interface OnTabClickedListener {
        void onTabClicked(Tab tab);
    }

    /** A tab: its title and position. */
    public static class Tab {
        private final CharSequence title;
        private final int position;

        Tab(CharSequence title, int position) {
            this.title = title;
            this.position = position;
        }

        public CharSequence getTitle() {
            return title;
        }

        public int getPosition() {
            return position;
        }
    }

    private final LinearLayout strip;
    private ViewPager viewPager;
    private OnTabClickedListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickedListener(OnTabClickedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final Tab tab = new Tab(adapter.getPageTitle(i), i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.uikit_tab_item, strip, false);
            ((TextView) view.findViewById(TabLayoutIds.tab_title)).setText(tab.getTitle());
            view.setOnClickListener(v -> {
                viewPager.setCurrentItem(tab.getPosition());
                if (listener != null) {
                    listener.onTabClicked(tab);
                }
            });
            strip.addView(view);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }
}
