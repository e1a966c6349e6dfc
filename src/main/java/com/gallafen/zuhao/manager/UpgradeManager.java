/*
 * Asks the server whether a newer app build exists and drives the prompt, download and install
 * flow. checkUpgrade sends the app code, version code, channel and device id, then parses the JSON
 * result into an UpgradeBean. It stores needUpgrade and latestVersionCode in static fields and
 * calls showUpgradeDialog. That method filters automatic checks by a Wi-Fi rule and a once-a-day
 * preference before showing the prompt, whose confirm button starts downloadUpgrade. The download
 * listener drives a progress dialog, installs the file when finished, and re-shows the prompt for
 * a forced upgrade whose download ends with status 3 or 4.
 */
package com.gallafen.zuhao.manager;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.ApkInstallUtils;
import com.gallafen.base.utils.FileUtils;
import com.gallafen.base.utils.NetworkUtils;
import app.util2.ToastUtils;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.common.UtdidHelper;
import com.gallafen.zuhao.common2.ApkDownloader;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.DownloadInfoBean;
import com.gallafen.zuhao.entity.UpgradeBean;
import com.gallafen.zuhao.channel.ChannelManager;
import com.gallafen.zuhao.mtop.MtopErrorHandler;
import com.gallafen.zuhao.mtop.MtopHelper;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.CommonResponse;
import com.gallafen.zuhao.third.mtop.pojo.MtopUpgradeCheckRequest;
import com.gallafen.zuhao.widget.DialogHelper;
import com.gallafen.zuhao.widget.UpgradeProgressDialog;

import java.util.Calendar;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import c.k.h.a.f;

public class UpgradeManager {
    /**
     * Overwritten by each parsed server answer and read by showUpgradeDialog, so a re-shown prompt
     * reuses the last answer.
     */
    public static boolean needUpgrade = false;

    /**
     * 最新版本号
     */
    public static int latestVersionCode = 0;

    /**
     * isManual marks a user-started check; it bypasses both the Wi-Fi rule and the daily limit, as
     * a forced upgrade does. The method returns at once when the last answer said no upgrade is
     * needed.
     */
    private static void showUpgradeDialog(final Context context, final UpgradeBean upgrade,
                                          boolean isManual) {
        if (!needUpgrade) {
            return;
        }

        //非强制升级，仅wifi升级
        if (!isManual && !upgrade.isForced()
                && upgrade.isWifiUp()
                && NetworkUtils.NetworkType.NETWORK_WIFI != NetworkUtils.getNetworkType(context)) {
            // For example, an automatic check for a non-forced, Wi-Fi-only upgrade while on mobile
            // data shows nothing.
            return;
        }
        //一天弹一次
        if (!isManual && !upgrade.isForced()) {
            final String key = "key_upgrade_dialog_show_time";
            // The default -1 never equals the computed day value, so with nothing stored the
            // prompt is shown.
            int time = DefaultPrefs.getInt2(key, -1);
            Calendar c = Calendar.getInstance();
            // The stored int is compared with year plus day-of-year; a match means the prompt
            // already appeared today, so the method returns.
            if (time == c.get(Calendar.YEAR) + c.get(Calendar.DAY_OF_YEAR)) {
                return;
            }
        }
        FileUtils.fetchRemoteFileName(upgrade.getUrl());
        DialogHelper.showUpgradeDialog(context, upgrade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendPage(true, "update",
                        AppInfo.getDeviceId(context),
                        upgrade.getVersionName(),
                        "upgrade_ok_clicked");
                // Tracking is sent before the download starts, recording the version the user
                // accepted.
                downloadUpgrade(context, upgrade);
            }
        });
    }

    /**
     * isManual is captured by the callback; it both relaxes the dialog filters and enables the
     * up-to-date toast.
     */
    public static void checkUpgrade(final Context context, final boolean isManual) {
        MtopUpgradeCheckRequest request = new MtopUpgradeCheckRequest();
        request.setAppCode("zh_android_app");
        request.setVersionCode(AppInfo.getVersionCode(context));
        request.setChannelId(ChannelManager.getChannel(context));
        request.setDeviceId(UtdidHelper.getUtdid());
        f requestBuilder = MtopHelper.createRequest(request);
        requestBuilder.a(new MtopErrorHandler(){
            @Override
            public void onSuccess(int requestId, MtopResponse response, BaseOutDo data, Object extra) {
                LogUtil.logDebugWithTag("UpgradeManger", "checkUpgrade onSuccess " + response.getDataJsonObject());

                CommonResponse commonResponse = (CommonResponse) data;
                if (commonResponse != null && commonResponse.getData() != null) {
                    String upgradeUrl = commonResponse.getData().result;
                    // The result field is itself a JSON string. A null parse leaves the static
                    // fields unchanged and shows nothing.
                    UpgradeBean upgrade = JSON.parseObject(upgradeUrl, UpgradeBean.class);
                    if (upgrade != null) {
                        LogUtil.logDebugWithTag("UpgradeManger", "upgrade url="  + upgrade.getUrl());
                        needUpgrade = upgrade.isNeedUpgrade();
                        latestVersionCode = upgrade.getVersionCode();
                        showUpgradeDialog(context, upgrade, isManual);
                        // showUpgradeDialog returns early when no upgrade is needed, so for a
                        // manual check that case ends in this toast instead.
                        if (isManual && !needUpgrade) {
                            ToastUtils.showToast(context, "当前已是最新版本");
                        }
                    }

                }
            }
        });
        requestBuilder.a(CommonResponse.class);
    }

    private static void downloadUpgrade(final Context context, final UpgradeBean upgrade) {
        // The second argument is true only for a non-forced upgrade.
        final UpgradeProgressDialog dialog
                = new UpgradeProgressDialog(context, !upgrade.isForced());
        dialog.show();
        // The MD5 from the server answer goes to the downloader with the URL, and the download
        // starts as soon as the listener is attached.
        new ApkDownloader(upgrade.getUrl(), upgrade.getMd5(), new ApkDownloader.DownloadListener2() {
            @Override
            public void onDownloadUpdate(DownloadInfoBean downloadInfoBean) {
                LogUtil.logDebugWithTag("upgrade", "status=" + downloadInfoBean.getDownloadStatus());
                LogUtil.logDebugWithTag("upgrade", "progress=" + downloadInfoBean.getProgress());
                // Progress is pushed to the dialog on every update, before the status is examined.
                dialog.setProgress(downloadInfoBean.getProgress());
                switch (downloadInfoBean.getDownloadStatus()) {
                    // With status 2, a non-forced upgrade closes its dialog, while a forced one
                    // keeps it open. Installation happens only when progress is exactly 100 and a
                    // file path is present; the path is also recorded on the dialog.
                    case 2: {
                        if (!upgrade.isForced()) {
                            dialog.dismiss();
                        }
                        if (downloadInfoBean.getProgress() == 100 && downloadInfoBean.getFilePath() != null) {
                            dialog.setFilePath(downloadInfoBean.getFilePath());
                            ApkInstallUtils.install(context, downloadInfoBean.getFilePath());
                            ClickTracker.sendPage(true, "install",
                                    AppInfo.getDeviceId(context),
                                    upgrade.getVersionName(),
                                    "");
                        }
                        break;
                    }
                    // Statuses 3 and 4 both close the dialog and, for a forced upgrade, re-show
                    // the prompt with isManual false; only status 4 also shows the network-error
                    // toast.
                    case 3: {
                        dialog.dismiss();
                        if (upgrade.isForced()) {
                            showUpgradeDialog(context, upgrade, false);
                        }
                        break;
                    }
                    case 4: {
                        dialog.dismiss();
                        if (upgrade.isForced()) {
                            showUpgradeDialog(context, upgrade, false);
                        }
                        ToastUtils.showToast(context, "更新失败，请检查网络后再试");
                        break;
                    }
                }
            }
        }).startDownload();
    }
}
