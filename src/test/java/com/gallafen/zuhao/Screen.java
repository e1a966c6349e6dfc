package com.gallafen.zuhao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

/**
 * A tap as a user makes it: only on a control that is shown, on screen, uncovered and labelled
 * (text or hint, a picture, or a switch's own drawing).
 */
public final class Screen {

    private Screen() {
    }

    public static void tap(View view) {
        // A user taps what the last frame showed: the screen is laid out and drawn first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String name = view.toString();
        Rect onScreen = new Rect();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        DisplayMetrics display = view.getResources().getDisplayMetrics();
        assertTrue(name + " is off screen", view.getGlobalVisibleRect(onScreen)
                && onScreen.intersect(0, 0, display.widthPixels, display.heightPixels));
        if (view instanceof TextView && !(view instanceof CompoundButton)) {
            TextView text = (TextView) view;
            assertTrue(name + " has no text", text.getText().length() > 0 || text.getHint() != null);
        } else if (view instanceof ImageView) {
            assertTrue(name + " has no picture", ((ImageView) view).getDrawable() != null);
        }
        View hit = clickableAt(view.getRootView(), onScreen.centerX(), onScreen.centerY());
        assertTrue(name + " is covered", hit == null || isWithin(hit, view) || isWithin(view, hit));
        View root = view.getRootView();
        view.performClick();
        showFrames(root);
    }

    /**
     * Half a second of the display's frames: Robolectric draws nothing by itself, so what a tap
     * starts (a pager scrolling to its page) runs only when the window is drawn.
     */
    private static void showFrames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The clickable view a finger at (x, y) reaches: the last drawn, innermost. */
    private static View clickableAt(View view, int x, int y) {
        Rect bounds = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = clickableAt(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }
}
