/*
 * Home-page tab strip that builds each tab from its own layout and restyles tabs by selection,
 * using the tab container, items and current position that PageSlidingTabLayout holds. Selected
 * tabs get a larger, stroked title and a visible bottom icon; unselected ones get a smaller plain
 * title and a dimmer description. While attached it is registered with BizEventRegistry, and the
 * notification named in @TagNames toggles animateSuspension. That method shrinks or restores every
 * tab's height, icon margin and description alpha.
 */
package com.gallafen.zuhao.ui.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common2.AppUtils;

@TagNames("base_biz_home_change_tab_layout_state")
public class HomePageSlidingTabLayout extends PageSlidingTabLayout implements GundamAdapter {
    /**
     * Opaque ARGB colours; the selected colour serves both title and description.
     */
    private int selectedTextColor = 0xFF252A37;
    private int unselectedTextColor = 0xFF5F6166;
    private int unselectedDescColor = 0xFF8A8A8A;

    public HomePageSlidingTabLayout(Context context) {
        super(context);
    }

    public HomePageSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createTabView(int position, boolean selected) {
        // Inflated with the container as parent for layout params but not attached here.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_sliding_tab_layout, tabContainer, false);
        TextView tabTitle = root.findViewById(R.id.tv_title);
        TextView tabDesc = root.findViewById(R.id.tv_desc);
        View leftView = root.findViewById(R.id.view_tmp_left);
        View bottomView = root.findViewById(R.id.bottom_icon_view);
        // Text is filled only when items exist, and position must then be a valid index into
        // tabItems.
        if (tabItems.size() > 0) {
            TabItem tab = tabItems.get(position);
            tabTitle.setText(tab.title);
            tabDesc.setText(tab.desc);
        }
        // A 1px stroke with FILL_AND_STROKE thickens the selected title; unselected titles get
        // stroke width 0.
        tabTitle.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        if (selected) {
            leftView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            tabTitle.setTextColor(selectedTextColor);
            tabTitle.getPaint().setStrokeWidth(1);
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabDesc.setTextColor(selectedTextColor);
        } else {
            tabTitle.setTextColor(unselectedTextColor);
            tabTitle.getPaint().setStrokeWidth(0);
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabDesc.setTextColor(unselectedDescColor);
        }
        return root;
    }

    @Override
    public void refreshTabStyles() {
        // Restyles existing tab views in place; tabCount must not exceed the container's child
        // count.
        for (int i = 0; i < tabCount; i++) {
            View view = tabContainer.getChildAt(i);
            TextView tabTitle = view.findViewById(R.id.tv_title);
            TextView tabDesc = view.findViewById(R.id.tv_desc);
            View bottomView = view.findViewById(R.id.bottom_icon_view);
            if (tabItems.size() > 0) {
                TabItem tab = tabItems.get(i);
                // Text already in a tab is kept, so only empty titles fall back to the item title;
                // descriptions are not rewritten.
                if (!TextUtils.isEmpty(tabTitle.getText())) {
                    tabTitle.setText(tabTitle.getText());
                } else {
                    tabTitle.setText(tab.title);
                }
            }
            tabTitle.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            // Unlike createTabView, this toggles the bottom icon both ways and leaves leftView
            // alone.
            if (i == currentPosition) {
                bottomView.setVisibility(View.VISIBLE);
                tabTitle.setTextColor(selectedTextColor);
                tabTitle.getPaint().setStrokeWidth(1);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabDesc.setTextColor(selectedTextColor);
            } else {
                bottomView.setVisibility(View.GONE);
                tabTitle.setTextColor(unselectedTextColor);
                tabTitle.getPaint().setStrokeWidth(0);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabDesc.setTextColor(unselectedDescColor);
            }
        }
    }

    @Override
    public int getItemWidth() {
        return AppUtils.dpToPx(86.0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so notifications stop once the view is detached.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    /**
     * Each tab gets its own pair of 300ms animators that start from fixed values, so a repeated
     * call restarts from the start value rather than the current one.
     */
    public void animateSuspension(boolean suspension) {
        if (suspension) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                final View view = tabContainer.getChildAt(i);
                final View tabDesc = tabContainer.getChildAt(i).findViewById(R.id.tv_desc);
                // Each tab view needs tv_desc and bottom_icon_view, and the icon's params are cast
                // to FrameLayout.LayoutParams, so its parent must be a FrameLayout.
                final View icon = tabContainer.getChildAt(i).findViewById(R.id.bottom_icon_view);

                tabDesc.animate().alpha(0).start();

                // Collapse: the icon top margin goes from 56dp to 36dp, the tab height from 64dp
                // to 45dp, and the description fades out.
                ValueAnimator animator = ValueAnimator.ofInt(AppUtils.dpToPx(56.0f), AppUtils.dpToPx(36.0f));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
                        layoutParams.topMargin = (int) animation.getAnimatedValue();
                        icon.setLayoutParams(layoutParams);
                    }
                });
                animator.setDuration(300);
                animator.start();

                ValueAnimator animator2 = ValueAnimator.ofInt(AppUtils.dpToPx(64.0f), AppUtils.dpToPx(45.0f));
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = (int) animation.getAnimatedValue();
                        view.setLayoutParams(layoutParams);
                    }
                });
                animator2.setDuration(300);
                animator2.start();
            }
        } else {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                final View view = tabContainer.getChildAt(i);
                final View tabDesc = tabContainer.getChildAt(i).findViewById(R.id.tv_desc);
                final View icon = tabContainer.getChildAt(i).findViewById(R.id.bottom_icon_view);

                tabDesc.animate().alpha(1).start();

                // Expand reverses each range: margin 36dp to 56dp, height 45dp to 64dp, with the
                // description back to full alpha.
                ValueAnimator animator = ValueAnimator.ofInt(AppUtils.dpToPx(36.0f), AppUtils.dpToPx(56.0f));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
                        layoutParams.topMargin = (int) animation.getAnimatedValue();
                        icon.setLayoutParams(layoutParams);
                    }
                });
                animator.setDuration(300);
                animator.start();

                ValueAnimator animator2 = ValueAnimator.ofInt(AppUtils.dpToPx(45.0f), AppUtils.dpToPx(64.0f));
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = (int) animation.getAnimatedValue();
                        view.setLayoutParams(layoutParams);
                    }
                });
                animator2.setDuration(300);
                animator2.start();
            }
        }
    }

    @Override
    public int getFirstMargin() {
        return AppUtils.dpToPx(15.0f);
    }

    @Override
    public void onNotification(Notification notification) {
        // Only the tag declared on the class is handled; showSuspension true collapses the tabs,
        // false expands them.
        if ("base_biz_home_change_tab_layout_state".equals(notification.name)) {
            boolean showSuspension = BundleUtils.getBoolean(notification.extras, "showSuspension");
            animateSuspension(showSuspension);
        }
    }
}
