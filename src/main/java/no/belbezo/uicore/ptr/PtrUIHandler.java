package no.belbezo.uicore.ptr;

/**
 * A view that follows the pull: its header, mostly. onUIRefreshFinish ends with
 * frame.notifyUIRefreshComplete() once the header has shown the result.
 */
public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame, PtrIndicator indicator);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);

    void onUIRefreshFinish(PtrFrameLayout frame, boolean isComplete);
}
