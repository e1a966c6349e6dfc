package no.belbezo.uicore.ptr;

import android.view.View;

/**
 * The default handler: a pull starts when the content is scrolled to its top; onRefresh(frame)
 * refreshes.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh(frame);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onOffsetChanged(int offset) {
    }

    public abstract void onRefresh(PtrFrameLayout frame);
}
