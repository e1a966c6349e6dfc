package no.belbezo.uicore.ptr;

import android.view.View;

/**
 * The page's side of pull-to-refresh: whether a pull may start, and the refresh itself.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    void onReset();

    void onOffsetChanged(int offset);
}
