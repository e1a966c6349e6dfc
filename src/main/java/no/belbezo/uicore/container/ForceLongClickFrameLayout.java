/*
 * Delivers a long click by timing touches itself instead of relying on the framework's long-press
 * detection. An ACTION_DOWN posts a runnable after the system long-press timeout, and that
 * runnable marks the gesture and calls performLongClick. ACTION_UP or ACTION_CANCEL drops the
 * pending runnable. If the long click already fired, that event is consumed, so children never
 * receive it. Built-in long clicking stays off from construction onward.
 */
package no.belbezo.uicore.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * FrameLayout that always responds to performLongClick, no matter whether received touch event is with in view's content's area or not
 */
public class ForceLongClickFrameLayout extends FrameLayout {

    private final int longPressTimeout;
    private final Runnable longPressRunnable;
    /**
     * Set only by the posted runnable and cleared on the next down or on the up that ends the
     * gesture.
     */
    private boolean longPressTriggered;

    public ForceLongClickFrameLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForceLongClickFrameLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                longPressTriggered = true;
                performLongClick();
            }
        };
        // Keeps the view's own long-press handling disabled, so the posted runnable is what
        // triggers performLongClick.
        super.setLongClickable(false);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                // Removing before posting means a repeated down never leaves two runnables queued.
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                // A fired long click swallows the closing up or cancel, so the gesture does not
                // also end as a tap below.
                if (longPressTriggered) {
                    longPressTriggered = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The argument is ignored; long clickability is pinned to false.
     */
    @Override
    public void setLongClickable(final boolean longClickable) {
        super.setLongClickable(false);
    }
}
