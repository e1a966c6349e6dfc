/*
 * Copies the share sheet's string resource ids from the app's R class into constants: the cancel,
 * copy, failure, success and unknown-error results, and the names of the share targets.
 */
package com.gallafen.zuhao.drawable;

import com.gallafen.zuhao.R;

/** Texts of the share sheet and its results. */
public final class StringIds {
    public static final int share_cancel = R.string.share_cancel;
    public static final int share_copy_suc = R.string.share_copy_suc;
    public static final int share_fail = R.string.share_fail;
    public static final int share_suc = R.string.share_suc;
    public static final int share_unknow_error = R.string.share_unknow_error;
    public static final int share_name_qq = R.string.share_name_qq;
    public static final int share_name_wx = R.string.share_name_wx;
    public static final int share_name_wxtimeline = R.string.share_name_wxtimeline;
    public static final int share_name_qzone = R.string.share_name_qzone;
    public static final int share_name_copy = R.string.share_name_copy;
    public static final int share_name_system_share = R.string.share_name_system_share;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private StringIds() {
    }
}
