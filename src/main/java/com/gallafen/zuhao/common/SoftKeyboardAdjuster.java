/*
 * Resizes an activity's content view when the soft keyboard shows or hides, using global layout
 * callbacks to compare the visible window frame with the root view height.
 */
package com.gallafen.zuhao.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardAdjuster {

    private View contentView;
    private int lastVisibleHeight;
    private int fullHeight;
    private boolean firstLayout = true;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * Must run after the content view is set, since it takes the first child of the content frame
     * and casts its layout params to FrameLayout.LayoutParams. The listener keeps this object
     * alive after attach returns.
     */
    private SoftKeyboardAdjuster(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                } else {
                    adjustForKeyboard();
                }
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustForKeyboard() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeight;

            // Example: root 2000 and visible 1200 give a keyboard of 800, above 500, so the height
            // becomes 1200; visible 1900 gives 100 and restores the first-layout height.
            if (keyboardHeight > (rootViewHeight / 4)) {
                // 键盘显示了（高度大于根视图的四分之一）
                contentLayoutParams.height = rootViewHeight - keyboardHeight;
            } else {
                // 键盘隐藏了
                contentLayoutParams.height = fullHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    public static void attach(Activity activity) {
        new SoftKeyboardAdjuster(activity);
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
