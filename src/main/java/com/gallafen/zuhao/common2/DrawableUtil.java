package com.gallafen.zuhao.common2;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /**
     * A filled rectangle whose corners are rounded where the flags say 1, in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public static GradientDrawable createRoundDrawable(int radiusPx, int color, int[] cornerFlags) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            float r = cornerFlags != null && i < cornerFlags.length && cornerFlags[i] == 1 ? radiusPx : 0;
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
