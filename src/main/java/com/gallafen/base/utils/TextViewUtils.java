/*
 * Thickens a TextView's text by painting a stroke around its glyphs.
 */
package com.gallafen.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * [TextView 工具类]
 */

public class TextViewUtils {

    public static void setBold(TextView textView) {
        setTextStroke(textView, 1);
    }

    public static void setTextStroke(TextView textView, int width) {
        // A negative width is clamped to 0, and setBold uses width 1; the view's own Paint is
        // changed in place.
        if (width < 0) {
            width = 0;
        }
        //设置描边宽度，0为正常
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(width);
    }
}
