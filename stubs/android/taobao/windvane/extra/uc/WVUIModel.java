package android.taobao.windvane.extra.uc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * Stand-in for the WindVane SDK (not served): the loading and error views shown over a web
 * view's page, as children of the web view.
 */
@SuppressWarnings("deprecation")
public class WVUIModel {

    private final ViewGroup webView;
    private View errorView;
    private View loadingView;
    private boolean showLoading;

    WVUIModel(ViewGroup webView) {
        this.webView = webView;
    }

    private void cover(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(View.GONE);
        webView.addView(view, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    public void setErrorView(View view) {
        errorView = view;
        cover(view);
    }

    public void setLoadingView(View view) {
        loadingView = view;
        cover(view);
    }

    public void enableShowLoading() {
        showLoading = true;
    }

    void showLoadingView() {
        if (showLoading && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void loadErrorPage() {
        hideLoadingView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorPage() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
