package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** One line of text, cut with an ellipsis to the room its row leaves it. */
public class AutoEllipsisTextView extends TextView {

    public AutoEllipsisTextView(Context context) {
        super(context);
        setMaxLines(1);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
