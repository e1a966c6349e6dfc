package com.gallafen.zuhao.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.belrador.genericframework.basic.IResultListener;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.imageloader.LoadCallback;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.businessbase.nav.Navigation;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.widget.SafeDialog;

import app.lifecycle.AppEnvironment2;

public class AdvertisingWindowManager {

    private static SafeDialog createDialog(Activity activity) {
        SafeDialog dialog = new SafeDialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lps = window.getAttributes();
            lps.width = WindowManager.LayoutParams.MATCH_PARENT;
            lps.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lps);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(false);
        return dialog;
    }

    public static void show(final Activity activity, final Bundle bundle, final long value) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final SafeDialog dialog = createDialog(activity);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user_exclusive, null);
        final View closeView = rootView.findViewById(R.id.close);
        final ImageView picView = rootView.findViewById(R.id.pic);
        final String picUrl = BundleUtils.getString(bundle, "picUrl");
        final String picTargetLink = BundleUtils.getString(bundle, "picTargetLink");

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //上报关闭点击事件
                ClickTracker.commitDetailed("", "homepage_popup_close", "", "2101", "", "home_page");
            }
        });
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报图片点击
                ClickTracker.commitDetailed("", "homepage_popup_click", "", "2101", "", "home_page");
                if (!TextUtils.isEmpty(picTargetLink)) {
                    Navigation.Action action = Navigation.Action.parse(picTargetLink, null);
                    if (action != null) {
                        action.setResultListener(new IResultListener() {
                            @Override
                            public void onResult(Bundle resultData) {
                                dialog.dismiss();
                            }
                        });
                    }
                    Navigation.navigate(action);
                    dialog.dismiss();
                }
            }

        });

        ImageLoader.loadBitmap(picUrl, picView, new LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                picView.setImageBitmap(bitmap);
                if (!activity.isFinishing()) {
                    //记录弹窗展示条件
                    AppEnvironment2.getInstance().getPrefs().putLong(BundleUtils.getString(bundle, "displayCondition"), value);
                    dialog.show();
                    //上报窗口出现
                    ClickTracker.commitDetailed("", "homepage_popup_exp", "", "2201", "", "home_page");
                }
            }

            @Override
            public void onFailed() {

            }
        });
        dialog.setContentView(rootView);
    }


}
