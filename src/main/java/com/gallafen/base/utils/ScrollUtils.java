/*
 * Answers whether a view can scroll in a direction when a touch point lands on it, and finds the
 * first scrollable descendant of a container. The canScroll methods first test the point against
 * the view's on-screen bounds and only then ask ViewCompat. The caller's default is returned for a
 * null view or for a point outside the view.
 */
package com.gallafen.base.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * [滚动工具类]
 */

public class ScrollUtils {

    public static boolean canScrollDown(View view, float x, float y, boolean defaultValue) {
        if (view != null && isPointInView(view, x, y)) {
            // Direction 1 asks whether more content lies further down, and -1 further up; the
            // horizontal methods use the same signs for right and left.
            return ViewCompat.canScrollVertically(view, 1);
        }
        return defaultValue;
    }

    public static boolean canScrollRight(View view, float x, float y, boolean defaultValue) {
        if (view != null && isPointInView(view, x, y)) {
            return ViewCompat.canScrollHorizontally(view, 1);
        }
        return defaultValue;
    }

    public static boolean canScrollLeft(View view, float x, float y, boolean defaultValue) {
        if (view != null && isPointInView(view, x, y)) {
            return ViewCompat.canScrollHorizontally(view, -1);
        }
        return defaultValue;
    }

    public static boolean canScrollUp(View view, float x, float y, boolean defaultValue) {
        if (view != null && isPointInView(view, x, y)) {
            return ViewCompat.canScrollVertically(view, -1);
        }
        return defaultValue;
    }

    /**
     * Searches depth-first in child order over visible children only and returns the first match;
     * the root itself is never tested, and the children of a scrollable view are not searched.
     */
    public static View findScrollableChild(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (isScrollable(child)) {
                    return child;
                } else if (child instanceof ViewGroup) {
                    View v = findScrollableChild((ViewGroup) child);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isScrollable(View view) {
        // These are instanceof checks, so subclasses of these types also count, while other
        // scrolling views do not.
        return (view instanceof ScrollView
                || view instanceof HorizontalScrollView
                || view instanceof NestedScrollView
                || view instanceof AbsListView
                || view instanceof RecyclerView
                || view instanceof ViewPager
                || view instanceof WebView);
    }

    public static boolean isPointInView(View view, float x, float y) {
        // 计算 view 在屏幕上的区域
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        // Left and top move to the screen position, and right and bottom follow from the view's size,
        // so the scroll offset that getDrawingRect includes is dropped.
        bounds.left = locations[0];
        bounds.top = locations[1];
        bounds.right = locations[0] + view.getWidth();
        bounds.bottom = locations[1] + view.getHeight();

        // x and y are taken as screen coordinates and truncated to int. A 300 by 400 view at
        // screen (100, 200) has bounds 100..400 by 200..600; since Rect.contains excludes right
        // and bottom, (399, 599) is inside but (400, 600) is not.
        return bounds.contains((int) x, (int) y);
    }

}
