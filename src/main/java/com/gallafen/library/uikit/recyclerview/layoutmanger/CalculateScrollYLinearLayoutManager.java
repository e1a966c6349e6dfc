/*
 * A LinearLayoutManager that only passes the context to its parent's constructor, so it lays rows
 * out vertically and adds no behaviour of its own.
 */
package com.gallafen.library.uikit.recyclerview.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The user centre's vertical list layout. */
public class CalculateScrollYLinearLayoutManager extends LinearLayoutManager {

    public CalculateScrollYLinearLayoutManager(Context context) {
        super(context);
    }
}
