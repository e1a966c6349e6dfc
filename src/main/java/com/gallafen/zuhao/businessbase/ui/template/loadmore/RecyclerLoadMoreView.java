/*
 * TextView used as one of the load-more footer's child views, styled at construction with centered
 * grey 12sp text, a default message and vertical padding. The setters are thin wrappers over
 * TextView methods.
 */
package com.gallafen.zuhao.businessbase.ui.template.loadmore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Component: LoadMore with RecyclerViewAdapter
 */
@SuppressLint("AppCompatCustomView")
final class RecyclerLoadMoreView extends TextView {

    public RecyclerLoadMoreView(Context context) {
        super(context);
        initView();
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        getContext();
        setMessage("努力加载中");
        // TextView.setTextSize(float) reads the value as sp, so this is 12sp.
        setTextSizeSp(12);
        setTextColor(Color.parseColor("#C0C4CC"));
        // Converts 12 dp to pixels for the current density, e.g. 12 * 2.0 = 24 px on a density-2.0
        // screen. The int cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, this.getResources().getDisplayMetrics());
        setPaddingValues(0, padding, 0, padding);
    }

    /**
     * 设置文字
     */
    public void setMessage(CharSequence message) {
        setText(message);
    }

    /**
     * 设置文字大小
     */
    public void setTextSizeSp(float textSize) {
        setTextSize(textSize);
    }

    /**
     * 设置 Padding
     */
    public void setPaddingValues(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
