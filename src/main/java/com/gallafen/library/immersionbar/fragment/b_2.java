package com.gallafen.library.immersionbar.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Follows a fragment's life and visibility for its a_2 owner, so the status bar style is applied
 * whenever the fragment comes into view. The minified names are its callers': a(Bundle)
 * activity created, b(Bundle) created, a() destroyed, a(boolean) hidden changed, b() paused,
 * c() resumed, b(boolean) visible hint changed.
 */
public class b_2 {

    private final Fragment fragment;
    private final a_2 owner;
    private boolean activityCreated;
    private boolean firstShown;
    private boolean shown;

    public <T extends Fragment & a_2> b_2(T owner) {
        this.fragment = owner;
        this.owner = owner;
    }

    private boolean visible() {
        return fragment.getUserVisibleHint() && !fragment.isHidden() && fragment.isResumed();
    }

    private void update() {
        boolean visible = activityCreated && visible();
        if (visible == shown) {
            return;
        }
        shown = visible;
        if (!visible) {
            owner.h();
            return;
        }
        if (!firstShown) {
            owner.c();
        }
        if (owner.b()) {
            owner.setupImmersionBar();
        }
        if (!firstShown) {
            firstShown = true;
            owner.d();
        }
        owner.e();
    }

    public void b(Bundle savedInstanceState) {
    }

    public void a(Bundle savedInstanceState) {
        activityCreated = true;
        update();
    }

    public void c() {
        update();
    }

    public void b() {
        update();
    }

    public void a(boolean hidden) {
        update();
    }

    public void b(boolean isVisibleToUser) {
        update();
    }

    public void a(Configuration newConfig) {
        if (shown && owner.b()) {
            owner.setupImmersionBar();
        }
    }

    public void a() {
        shown = false;
    }
}
