package com.gallafen.zuhao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** A tap as a user makes it: only on a control that is shown, on screen, uncovered and labelled. */
public final class Screen {

    private Screen() {
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.toString();
        Rect onScreen = new Rect();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off screen", view.getGlobalVisibleRect(onScreen));
        if (view instanceof TextView) {
            assertTrue(name + " has no text", ((TextView) view).getText().length() > 0);
        } else if (view instanceof ImageView) {
            assertTrue(name + " has no picture", ((ImageView) view).getDrawable() != null);
        }
        View hit = clickableAt(view.getRootView(), onScreen.centerX(), onScreen.centerY());
        assertTrue(name + " is covered", hit == null || isWithin(hit, view) || isWithin(view, hit));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
