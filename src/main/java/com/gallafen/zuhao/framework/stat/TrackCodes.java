package com.gallafen.zuhao.framework.stat;

/** Click position codes for the stats: block and position joined by a dot, e.g. "tab.2". */
public final class TrackCodes {

    public static String build(String block, String position) {
        return block + "." + position;
    }

    private TrackCodes() {
    }
}
