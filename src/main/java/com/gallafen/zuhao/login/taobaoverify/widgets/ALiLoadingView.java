/*
 * A ProgressBar that starts indeterminate and turns its spinning on and off only through
 * indeterminate mode; stopLoading does not hide it.
 */
package com.gallafen.zuhao.login.taobaoverify.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Spinner shown while the slider check starts or verifies. */
public class ALiLoadingView extends ProgressBar {

    public ALiLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startLoading() {
        setIndeterminate(true);
    }

    public void stopLoading() {
        setIndeterminate(false);
    }
}
