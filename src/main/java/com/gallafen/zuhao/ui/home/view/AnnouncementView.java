/*
 * Shows one title of a notice list in a single-line TextView ellipsised at the end, and rotates
 * through the list with a Runnable that reposts itself. setData replaces the list, goes back to
 * the first notice and restarts the rotation only when there are two or more notices. Attaching to
 * a window restarts it under the same rule, and detaching stops it. A tap opens the shown notice's
 * target URL when it has one.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.ui.home.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/** The notice bar: one notice title at a time, the next every 3 s; tapping opens the notice. */
public class AnnouncementView extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final TextView text;
    private final List<ItemBean> items = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) {
                // Wraps around: with 3 notices the index goes 0, 1, 2, 0.
                index = (index + 1) % items.size();
                show();
            }
            // Reposts itself even when the list is empty, so the loop keeps running until
            // removeCallbacks stops it.
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER_VERTICAL);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text.setOnClickListener(v -> {
            if (!items.isEmpty() && !TextUtils.isEmpty(items.get(index).getTargetUrl())) {
                WebLauncher.openUrl(items.get(index).getTargetUrl());
            }
        });
    }

    private void show() {
        text.setText(items.get(index).getTitle());
    }

    public void setData(List<ItemBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        index = 0;
        text.setText("");
        if (!items.isEmpty()) {
            show();
        }
        // Removed first, so repeated setData calls do not stack a second pending loop.
        removeCallbacks(next);
        if (items.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (items.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
