/*
 * Copies a share text built from a ShareBean to the clipboard and shows a centred dialog that
 * displays the copied text and offers to open WeChat or QQ. showCopyDialog builds the text, writes
 * the clip, inflates one of two layouts picked by isQq, and wires the close and open-app buttons.
 * createCopyDialog only sizes, centres and locks the window. Showing the dialog dispatches a
 * share_result_log bundle on the private_account_wxsdk_resp_share event. A tap that gets the
 * target app started dispatches a second bundle with a different action name.
 */
package com.gallafen.zuhao.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.library.uikit.widget.CustomDialog;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.res.LayoutIds;
import com.gallafen.zuhao.drawable.ResourceIds;
import com.gallafen.zuhao.R;

import app.util2.DisplayUtils;

public class CopyShareDialog {

    /**
     * Returns with no side effect when the activity is null or finishing, or when the built text
     * is empty. In those cases there is no clipboard write, no dialog and no log event.
     */
    public static void showCopyDialog(Activity activity, ShareBean data, boolean isQq) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String shareText = ShareHelper.buildShareText(data);
        if (StringUtils.isEmpty(shareText)) {
            return;
        }
        // The copy happens here, before the dialog is built; the dialog only shows the text that
        // is already on the clipboard.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", shareText));
        final CustomDialog dialog = createCopyDialog(activity);
        int layout = isQq ? LayoutIds.dialog_copy_goto_qq : LayoutIds.dialog_copy_goto_wchat;
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // createCopyDialog makes the dialog non-cancelable, so a back press does not close it;
        // this close button and the open-app button dismiss it.
        view.findViewById(ResourceIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView)view.findViewById(ResourceIds.copiedText)).setText(shareText);
        // Both layouts use this button id. The package is chosen at tap time: it starts as the
        // WeChat package and is replaced by the QQ package when isQq is set.
        view.findViewById(ResourceIds.goto_wx).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Any exception from looking up or starting the app is swallowed. The click log
                // event comes after startActivity, so it is sent only when the launch did not
                // throw. The dialog is dismissed either way.
                try {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (isQq) {
                        launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    }
                    activity.startActivity(launchIntent);

                    ShareResultLog logData = new ShareResultLog(data.getPlatForm(), data.getShareLog(), "share_copy_btn_click", "2101");
                    BundleBuilder bundleBuilder = new BundleBuilder();
                    bundleBuilder.putParcelable("share_result_log", logData);
                    Bundle arg = bundleBuilder.getBundle();
                    BizEventRegistry.getInstance().dispatchEvent("private_account_wxsdk_resp_share", arg);
                } catch (Exception ignored) {
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Exposure event, sent once per shown dialog. It uses the same event key and bundle key as
        // the click event but a different action name and event id.
        ShareResultLog logData = new ShareResultLog(data.getPlatForm(), data.getShareLog(), "share_copy_dialog_exp", "2201");
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.putParcelable("share_result_log", logData);
        Bundle arg = bundleBuilder.getBundle();
        BizEventRegistry.getInstance().dispatchEvent("private_account_wxsdk_resp_share", arg);
    }

    /**
     * Builds the bare dialog window: decor padding removed, width set from the screen, height
     * wrapping the content, centred and not cancelable.
     */
    private static CustomDialog createCopyDialog(Activity activity) {
        CustomDialog dialog = new CustomDialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            //去除原生padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A zero screen width falls back to WRAP_CONTENT. Otherwise the dialog takes 90% of
            // the screen, e.g. a 1080 px screen gives (int)(0.9 * 1080) = 972 px.
            if (DisplayUtils.getScreenWidth() == 0) {
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = (int)(0.9 * DisplayUtils.getScreenWidth());
            }
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(false);
        return dialog;
    }
}
