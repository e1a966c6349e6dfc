package com.gallafen.zuhao.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.PackageUtils;
import app.util2.ToastUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.entity.fastlogin.FastLogin;
import com.gallafen.zuhao.common.DeviceInfoJson;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.mtop.MtopHelper;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.cloudDevice.MtopJymAppserverCloudDeviceEnvCheckingGetConfigRequest;
import com.gallafen.zuhao.third.mtop.pojo.cloudDevice.MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponse;
import com.gallafen.zuhao.third.mtop.pojo.cloudDevice.MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoRequest;
import com.gallafen.zuhao.third.mtop.pojo.cloudDevice.MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponse;
import com.gallafen.zuhao.widget.SafeDialog;

import java.util.HashMap;

import c.k.h.a.a_2;
import c.k.h.a.f;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FastLoginManager {
    private Context context;
    public FastLoginManager(Context context){
        this.context = context;
    }

    public interface FastLoginCallback {
        void onSuccess();
        //返回错误码
        void onError2(String errorCode);
    }

    private void checkEnvironment(String pkg_name, a_2 listener) {
        //请求参数信息
        MtopJymAppserverCloudDeviceEnvCheckingGetConfigRequest request = new MtopJymAppserverCloudDeviceEnvCheckingGetConfigRequest();
        request.setAppName(pkg_name);
        //构建Mtop请求对象
        f mtopRequest = MtopHelper.createRequest(request);
        //添加回调侦听器
        mtopRequest.a(listener);
        mtopRequest.a(MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponse.class);
    }

    public static void uploadDeviceInfo() {
        //请求参数信息
        MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoRequest request = new MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoRequest();
        request.setUid(ServiceRegistry.getLogin().getUserId());
        request.setDeviceInfo(DeviceInfoJson.buildDeviceInfo().toString());
        //构建Mtop请求对象
        f mtopRequest = MtopHelper.createRequest(request);
        //添加回调侦听器
        mtopRequest.a((a_2) null);
        mtopRequest.a(MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponse.class);
    }


    public void fastLogin(final String arguments, FastLoginCallback callback) {
        ClickTracker.sendPage(false, "fastlogin");
        if (TextUtils.isEmpty(arguments)) {
            ToastUtils.showToast(context, "数据异常，请重试！");
            ClickTracker.sendPage(false, "fastlogin_error", "1");
            return;
        }
        FastLogin fastLogin = null;
        try {
            fastLogin = JSON.parseObject(arguments, FastLogin.class);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        if (fastLogin == null || TextUtils.isEmpty(fastLogin.atoken) ||
                TextUtils.isEmpty(fastLogin.ptoken)
                || TextUtils.isEmpty(fastLogin.pkg_name)
                || TextUtils.isEmpty(fastLogin.platform)
                || TextUtils.isEmpty(fastLogin.openid)
                || TextUtils.isEmpty(fastLogin.current_uin)) {
            ToastUtils.showToast(context, "参数异常，请重试！");
            ClickTracker.sendPage(false, "fastlogin_error", "2");
            return;
        } else {
            if (PackageUtils.isPackageInstalled(context, fastLogin.pkg_name)) {
                final FastLogin finalFastLogin = fastLogin;
                final SafeDialog dialog = new SafeDialog(context, R.style.dialog);
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lps = window.getAttributes();
                lps.width = WindowManager.LayoutParams.MATCH_PARENT;
                lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lps);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_fast_login, null);
                final View loadingView = rootView.findViewById(R.id.loadingProgressBar);
                final ImageView statusView = rootView.findViewById(R.id.iv_status);
                final TextView contentView = rootView.findViewById(R.id.tv_content);
                Button startButton = rootView.findViewById(R.id.btn_start);
                startButton.setEnabled(false);
                loadingView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                contentView.setText("正在为您检测上号环境");
                checkEnvironment(fastLogin.pkg_name, new a_2() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        loadingView.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        String errorCode = "40401";
                        if (baseOutDo != null) {
                            MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponse  mtopBaseResultGmAccountInfoExpand = (MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponse) baseOutDo;
                            if (mtopBaseResultGmAccountInfoExpand != null && mtopBaseResultGmAccountInfoExpand.getData() != null && mtopBaseResultGmAccountInfoExpand.getData().result != null) {
                                HashMap<String, String> extra = new HashMap<>();
                                extra.put("gameLoginType", "1");
                                errorCode = ServiceRegistry.getUrlBuilder().buildUrl(finalFastLogin.pkg_name, mtopBaseResultGmAccountInfoExpand.getData().result.toBundle(), extra);
                                if ("20000".equals(errorCode)) {
                                    statusView.setImageResource(R.drawable.icon_check_succ);
                                    contentView.setText("上号环境检测通过");
                                    startButton.setEnabled(true);
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                    return;
                                }
                            }
                        }
                        statusView.setImageResource(R.drawable.icon_check_fail);

                        contentView.setText("系统检测到您的手机上号环境不安全，暂时无法使用快速上号，错误码(" + errorCode + ")。请您在订单详情中投诉，客服将为您进行退款。");
                        ClickTracker.sendPage(false, "fastlogin_error", "6", errorCode);
                        if (callback != null) {
                            callback.onError2(errorCode);
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        loadingView.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        String errorCode = "40402";
                        statusView.setImageResource(R.drawable.icon_check_fail);
                        contentView.setText("环境检测失败，请重试");
                        ClickTracker.sendPage(false, "fastlogin_error", "5", errorCode);
                        if (callback != null) {
                            callback.onError2(errorCode);
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        loadingView.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        String errorCode = "40400";
                        statusView.setImageResource(R.drawable.icon_check_fail);
                        contentView.setText("环境检测异常，请重试");
                        ClickTracker.sendPage(false, "fastlogin_error", "4", errorCode);
                        if (callback != null) {
                            callback.onError2(errorCode);
                        }
                    }
                });
                final FastLogin finalFastLogin1 = fastLogin;
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        launchGame(finalFastLogin1.pkg_name, finalFastLogin1.platform, finalFastLogin1.current_uin, finalFastLogin1.openid, finalFastLogin1.ptoken, finalFastLogin1.atoken);
                    }
                });
                dialog.setContentView(rootView);
                dialog.show();
            } else {
                ToastUtils.showToast(context, "游戏未安装，请安装后重试！");
                ClickTracker.sendPage(false, "fastlogin_error", "3");
                return;
            }
        }
    }


    private void launchGame(final String packageName, final String platform, final String currentUin, final String openId, final String ptoken, final String atoken) {
        try {
            ClickTracker.sendPage(false, "fastlogin_launch");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent!=null){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("platform", platform);
                bundle.putString("current_uin", currentUin);
                bundle.putString("launchfrom", "sq_gamecenter");
                bundle.putString("preAct_time", "");
                bundle.putString("platformdata", "");
                bundle.putString("fling_code_key", "");
                bundle.putString("ptoken", ptoken);
                bundle.putString("preAct", "GameCenterActivity");
                bundle.putString("openid", openId);
                bundle.putString("atoken", atoken);
                bundle.putString("gamedata", "");
                bundle.putString("fling_action_key", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
