package com.gallafen.library.immersionbar.fragment;

/**
 * A fragment that styles the status bar while it shows (the minified names are its callers'):
 * setupImmersionBar() applies the style when b() says styling is on; c() and d() run once, before
 * and after the first showing; e() and h() on each showing and hiding.
 */
public interface a_2 {
    void setupImmersionBar();

    boolean b();

    void c();

    void d();

    void e();

    void h();
}
