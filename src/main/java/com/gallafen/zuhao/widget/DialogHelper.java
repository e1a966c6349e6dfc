/*
 * Builds the app's modal dialogs: a title and message dialog with up to two buttons, a
 * non-cancelable loading dialog returned unshown, and an app-upgrade prompt. Both show methods
 * return early for a null context or a finishing Activity, and check finishing again just before
 * show(). Buttons without a caller listener fall back to the shared dismissListener, while caller
 * listeners get the dialog and must dismiss it themselves. The upgrade prompt is sized by
 * createFullWidthDialog, and its confirm path runs the caller's listener only once
 * external-storage write permission is held.
 */
package com.gallafen.zuhao.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.base.utils.ScreenUtils;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.library.uikit.widget.MaxHeightScrollView;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.PermissionHelper;
import com.gallafen.zuhao.entity.UpgradeBean;
import com.gallafen.zuhao.init.stat.ClickTracker;

import java.util.Calendar;
import java.util.List;

public class DialogHelper {
    /**
     * Shared listener that only dismisses the dialog it is given; any button left without a caller
     * listener uses it, so that button simply closes the dialog.
     */
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * 显示弹窗
     */
    public static void showConfirmCancelDialog(Context context, String strTitle, String content, String positiveButtonText, DialogInterface.OnClickListener buttonOnPositiveClickListener, String cancelButtonText, DialogInterface.OnClickListener buttonOnCancelClickListener, boolean isCancel) {
        // A null context shows nothing, and so does an Activity that is already finishing; the
        // dialog is built fresh on every call and never returned, so callers reach it only through
        // the dialog argument passed to their listeners.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if ((((Activity) context).isFinishing())) {
                return;
            }
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        // isCancel sets whether the user can cancel the dialog, for example with the back key.
        dialog.setCancelable(isCancel);
        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_confirmcancel, null);


        TextView strTitle2 = contentview.findViewById(R.id.total);
        // A null or empty title falls back to a fixed default title; a non-empty one replaces the
        // layout's text.
        if (strTitle2 != null && !TextUtils.isEmpty(strTitle)) {
            strTitle2.setText(strTitle);
        } else if (TextUtils.isEmpty(strTitle)) {
            strTitle2.setText("提示");
        }

        TextView tips = contentview.findViewById(R.id.text_version);
        // Null or empty content hides the message view entirely rather than leaving a blank area.
        if (tips != null && !TextUtils.isEmpty(content)) {
            tips.setText(content);
        } else if (TextUtils.isEmpty(content)) {
            tips.setVisibility(View.GONE);
        }
        ImageView divider = contentview.findViewById(R.id.bt_msg_divider);
        // bt_msg_divider is hidden only when both listeners are null, whatever the button texts
        // are.
        if (buttonOnPositiveClickListener == null && buttonOnCancelClickListener == null) {
            divider.setVisibility(View.GONE);
        }
        ImageView divider2 = contentview.findViewById(R.id.iv_divider);
        Button bt_ok = contentview.findViewById(R.id.btn_ok);
        if (bt_ok != null) {
            if (positiveButtonText != null) {
                bt_ok.setText(positiveButtonText);
            }

            // A caller listener is invoked with the dialog and which = 0 and nothing here
            // dismisses the dialog afterwards, so closing it is the listener's job.
            if (buttonOnPositiveClickListener != null) {
                bt_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        buttonOnPositiveClickListener.onClick(dialog, 0);
                    }
                });
            } else {
                bt_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }
            // Null or empty text hides the button and the shared iv_divider; a null text skips
            // setText above but is still hidden here, because isEmpty treats null as empty.
            if (TextUtils.isEmpty(positiveButtonText)) {
                bt_ok.setVisibility(View.GONE);
                if (divider2 != null) {
                    divider2.setVisibility(View.GONE);
                }
            }

        }
        Button bt_cancle = contentview.findViewById(R.id.btn_no);
        if (bt_cancle != null) {
            if (cancelButtonText != null) {
                bt_cancle.setText(cancelButtonText);
            }

            // Same wiring as the positive button: the cancel listener also receives which = 0, so
            // the two buttons report the same which value and are told apart only by which
            // listener runs.
            if (buttonOnCancelClickListener != null) {
                bt_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        buttonOnCancelClickListener.onClick(dialog, 0);
                    }
                });
            } else {
                bt_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }
            // Hiding either button also hides iv_divider, so a single remaining button shows no
            // divider beside it.
            if (TextUtils.isEmpty(cancelButtonText)) {
                bt_cancle.setVisibility(View.GONE);
                if (divider2 != null) {
                    divider2.setVisibility(View.GONE);
                }
            }
        }

        dialog.setContentView(contentview);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        double width = ScreenUtils.getScreenWidth(context);
        // Width is 80% of the screen width, truncated to int: a 1080 px screen gives 864 px.
        // Height keeps the window's existing value.
        layoutParams.width = (int) (width * 0.8);
        dialogWindow.setAttributes(layoutParams);

        // Finishing is checked again after building, so show() is skipped if the Activity started
        // finishing in between.
        if (context instanceof Activity) {
            if ((((Activity) context).isFinishing())) {
                return;
            }
        }
        dialog.show();
    }

    /**
     * Clears the window decor padding so the content spans exactly width pixels, and lets height
     * wrap content; the dialog is returned unshown and without a content view.
     */
    private static SafeDialog createFullWidthDialog(Activity context, int width) {
        SafeDialog dialog = new SafeDialog(context, R.style.dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Returns the dialog unshown and non-cancelable, so the caller must show and dismiss it. An
     * empty or null message keeps the layout's default text. As a SafeDialog, its dismiss is
     * skipped once the Activity is gone.
     */
    public static SafeDialog createLoadingDialog(Context context, String message) {
        SafeDialog dialog = new SafeDialog(context, R.style.dialog);
        dialog.setCancelable(false);
        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView msg = contentview.findViewById(R.id.tv_loading);
        if (msg != null && !TextUtils.isEmpty(message)){
            msg.setText(message);
        }

        dialog.setContentView(contentview);

        return dialog;
    }

    /**
     * Shows the upgrade prompt described by bean; listener runs only through the confirm button,
     * after the storage-permission check passes.
     */
    public static void showUpgradeDialog(final Context context, UpgradeBean bean, final View.OnClickListener listener) {

        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if ((((Activity) context).isFinishing())) {
                return;
            }
        }
        final Activity activity = (Activity) context;

        // Width is 275 dp converted to pixels for this context.
        final SafeDialog dialog = DialogHelper.createFullWidthDialog(activity, ScreenUtils.dpToPx(context, 275));
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        dialog.setContentView(view);
        //强制更新禁用返回键
        dialog.setCancelable(!bean.isForced());
        //点击外部不关闭
        dialog.setCanceledOnTouchOutside(false);

        final TextView version = view.findViewById(R.id.tv_version);
        final TextView content = view.findViewById(R.id.tv_content);
        final TextView cancel = view.findViewById(R.id.tv_cancel);
        final TextView confirm = view.findViewById(R.id.tv_ok);
        final View shadow = view.findViewById(R.id.view_bottom_shadow);
        // A forced upgrade hides the cancel button, and with cancelable set to false the prompt
        // can then be left only through confirm.
        if (bean.isForced()) {
            cancel.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(bean.getVersionName())) {
            // A version name "2.3" is shown as "V2.3"; an empty one hides the version view.
            version.setText("V" + bean.getVersionName());
        } else {
            version.setVisibility(View.GONE);
        }
        content.setText(bean.getTips());
        // Posted so the check runs after the text is laid out and has a real height; content
        // taller than 148 dp shows the bottom shadow and starts tracking scroll.
        content.post(new Runnable() {
            @Override
            public void run() {
                if (content.getHeight() > ScreenUtils.dpToPx(148f)) {
                    shadow.setVisibility(View.VISIBLE);

                    final MaxHeightScrollView scrollView = view.findViewById(R.id.scrollView);
                    scrollView.setScrollViewListener(new MaxHeightScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(MaxHeightScrollView scrollView, int x, int y, int oldx, int oldy) {
                            // canScrollVertically(1) is false once the view cannot scroll further
                            // down, so the shadow disappears at the end of the text and returns
                            // when scrolled back up.
                            if (!scrollView.canScrollVertically(1)) {
                                shadow.setVisibility(View.GONE);
                            } else {
                                shadow.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the prompt, records the click, and stores a per-day marker in
                // preferences.
                dialog.dismiss();
                ClickTracker.sendPage(true, "update", "upgrade_cancel_clicked");
                Calendar cal = Calendar.getInstance();
                // The stored value is the current year plus the day of year, as a plain integer
                // sum.
                DefaultPrefs.putInt("key_upgrade_dialog_show_time", cal.get(Calendar.YEAR) + cal.get(Calendar.DAY_OF_YEAR));
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // With write permission already held, the listener runs first and the dialog is
                // dismissed after it.
                boolean allowed = PermissionHelper.hasPermissions(context, permission);
                if (allowed) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                } else {
                    // Without permission a request is made. The listener runs and the dialog
                    // closes only when every permission is granted and listener is non-null, so a
                    // denial leaves the prompt open.
                    PermissionHelper.requestPermissions(context, true, false, true, true, true, "", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> deniedPermissions) {
                            if (allGranted && listener != null) {
                                listener.onClick(v);
                                dialog.dismiss();
                            }
                        }
                    }, permission);
                }
            }
        });

        // Re-checks finishing after setup so show() is skipped for an Activity that began
        // finishing meanwhile.
        if (context instanceof Activity) {
            if ((activity.isFinishing())) {
                return;
            }
        }
        dialog.show();
    }

}
