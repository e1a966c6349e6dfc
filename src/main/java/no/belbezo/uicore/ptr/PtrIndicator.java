package no.belbezo.uicore.ptr;

/**
 * How far the content is pulled, against the height that starts a refresh.
 */
public class PtrIndicator {

    int currentOffset;
    int headerHeight;

    public int getCurrentOffset() {
        return currentOffset;
    }

    /** 1 at the height that refreshes on release. */
    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentOffset * 1f / headerHeight;
    }
}
