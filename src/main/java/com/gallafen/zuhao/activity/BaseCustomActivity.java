package com.gallafen.zuhao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizActivity;
import com.gallafen.zuhao.widget.CustomActionBar;

/**
 * Base of the app's screens. One that says useCustomLayout() gets a CustomActionBar (title and
 * back) above its layout.
 */
public class BaseCustomActivity extends BaseBizActivity {

    protected Context activityContext = this;

    private CustomActionBar titleBar;

    public boolean useCustomLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    /** Screens that draw behind the status bar adjust it here. */
    public void setupStatusBar() {
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (!useCustomLayout()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new CustomActionBar(this);
        titleBar.setBackClickListener(v -> onBackPressed());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /** The title bar; null for screens without the custom layout. */
    public CustomActionBar getTitleBar() {
        return titleBar;
    }

    public void setActionBarHidden(boolean hidden) {
        if (titleBar != null) {
            titleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        super.onBackPressed();
    }

    /** The page on top: the back stack's, else the tab fragment in view. */
    @Override
    public Fragment getCurrentFragment() {
        Fragment top = super.getCurrentFragment();
        if (top != null) {
            return top;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
