package com.gallafen.zuhao.anchor;

/**
 * Anchor.resolve uses applyWithCallback and calls dropAnchor after success.
 */
public interface AnchorHandler {
    void apply(Anchor anchor);
    void applyWithCallback(Anchor anchor,  AnchorCallback callback);
    void dropAnchor();
}
