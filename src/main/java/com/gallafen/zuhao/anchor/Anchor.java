/*
 * Holds four integer anchor levels plus string params, converts them to and from a Bundle, and
 * hands itself to an AnchorHandler; each copy() moves the levels up one, so repeated copies end
 * with anchor1 at -1 and isValid() false.
 */
package com.gallafen.zuhao.anchor;

import android.os.Bundle;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.BundleUtils;

public class Anchor {
    /**
     * -1 means unset; fromBundle also uses it as the default for missing keys.
     */
    private int anchor1 = -1;
    private int anchor2 = -1;
    private int anchor3 = -1;
    private int anchor4 = -1;

    /**
     * Filled only through AnchorParams.copyParams or by copying another Anchor's bundle, so it
     * holds only pAnparam entries stored as strings.
     */
    private Bundle anchorParams = new Bundle();

    private Bundle sourceBundle=new Bundle();

    /**
     * Leaves anchorParams and sourceBundle as they were.
     */
    public void reset() {
        anchor1 = -1;
        anchor2 = -1;
        anchor3 = -1;
        anchor4 = -1;
    }


    public int getAnchor1() {
        return anchor1;
    }

    public boolean isValid() {
        return anchor1 != -1;
    }

    // 返回的副本中锚点整体上移一级，anchor4 为 -1
    public Anchor copy() {
        // Example: levels (3, 8, -1, -1) copy to (8, -1, -1, -1), still valid; copying that again
        // gives all -1.
        Anchor copy = new Anchor();
        copy.anchor1 = this.anchor2;
        copy.anchor2 = this.anchor3;
        copy.anchor3 = this.anchor4;
        copy.anchorParams = new Bundle(this.anchorParams);
        // Shared by reference, unlike anchorParams, which gets its own Bundle.
        copy.sourceBundle=this.sourceBundle;
        return copy;
    }

    public Bundle toBundle() {
        BundleBuilder bb = new BundleBuilder();
        bb.putInt("pAnchor1", anchor1);
        bb.putInt("pAnchor2", anchor2);
        bb.putInt("pAnchor3", anchor3);
        bb.putInt("pAnchor4", anchor4);

        Bundle ret = bb.getBundle();

        AnchorParams.copyParams(ret, this.anchorParams);

        return ret;
    }

    @Override
    public String toString() {
        return "Anchor{" +
                "mAnchor1=" + anchor1 +
                ", mAnchor2=" + anchor2 +
                ", mAnchor3=" + anchor3 +
                ", mAnchor4=" + anchor4 +
                ", mAnchorParams=" + anchorParams.toString() +
                '}';
    }

    /**
     * Mutates and returns this; a null bundle sets every level to -1 and leaves params empty,
     * because copyParams returns early on null.
     */
    public Anchor fromBundle(Bundle b) {
        if (null != b) {
            this.anchor1 = BundleUtils.getIntOrDefault(b, "pAnchor1", -1);
            this.anchor2 = BundleUtils.getIntOrDefault(b, "pAnchor2", -1);
            this.anchor3 = BundleUtils.getIntOrDefault(b, "pAnchor3", -1);
            this.anchor4 = BundleUtils.getIntOrDefault(b, "pAnchor4", -1);
        } else {
            this.anchor1 = -1;
            this.anchor2 = -1;
            this.anchor3 = -1;
            this.anchor4 = -1;
        }

        this.anchorParams.clear();
        AnchorParams.copyParams(this.anchorParams, b);
        this.sourceBundle=b;
        return this;
    }

    public void resolve(final AnchorHandler handler) {

        // The anonymous callback captures handler, so the handler that applied this anchor is the
        // one told to drop it; failure is ignored.
        handler.applyWithCallback(this, new AnchorCallback() {
            @Override
            public void success() {
                handler.dropAnchor();
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
