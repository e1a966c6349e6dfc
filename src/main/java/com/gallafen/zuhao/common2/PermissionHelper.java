/*
 * Runs the runtime-permission flow on top of AndPermission, together with the dialogs around it.
 * requestPermissions drops permissions that are already granted and may first show a custom
 * explanation dialog. doRequestPermissions then runs the system request, reports each stage per
 * permission through ClickTracker, and returns the outcome through PermissionCallback.
 * buildPermissionMessage turns a permission list into reason-and-name text for the dialog and the
 * failure toast. One static SafeDialog field holds the current explanation dialog so that a new
 * request replaces the old one. The launch tips dialog and the notification tips dialog are built
 * fresh each time and are shown through an Activity.
 */
package com.gallafen.zuhao.common2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallafen.base.utils.NotificationUtils;
import app.util2.ToastUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.widget.SafeDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Makes two passes over the list, mapping the four known permissions to codes. The first pass
     * appends a reason sentence per permission, and the second appends a name followed by a
     * full-width comma. Unknown permissions add nothing, and the two storage permissions share one
     * reason and one name because of the indexOf checks. The last full-width comma and everything
     * after it are cut before "权限" is appended. Example: [CAMERA, READ_EXTERNAL_STORAGE] with type
     * "album" gives the album reason, then the storage reason, then "请您允许<app name>获取:相机，存储，",
     * which is trimmed to "...相机，存储权限".
     */
    private static String buildPermissionMessage(List<String> permission, String type) {
        // A null or empty list returns a generic request sentence, without the trailing "权限".
        if (permission == null || permission.size() == 0) {
            return "请您允许" + BaseApplication.instance.getString(R.string.app_name) + "获取相关权限";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String per : permission){
            int permissionCode = -1;
            switch (per){
                case "android.permission.READ_PHONE_STATE":
                    permissionCode = 1;
                    break;
                case "android.permission.CAMERA":
                    permissionCode = 0;
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    permissionCode = 2;
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                    permissionCode = 3;
                    break;
            }
            switch (permissionCode) {
                case 0:
                    // type is the source passed in by requestPermissions. Only "takePhoto" and
                    // "album" narrow the camera reason; any other value gets the combined
                    // sentence.
                    if ("takePhoto".equals(type)){
                        stringBuilder.append("为了实现拍摄照片并上传。");
                    }else if ("album".equals(type)){
                        stringBuilder.append("为了读取相册图片并实现上传功能。");
                    }else{
                        stringBuilder.append("为了实现拍摄照片和读取相册图片并实现上传功能。");
                    }

                    break;
                case 1:
                    stringBuilder.append("为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全。");
                    break;
                case 2:
                case 3:
                    if(stringBuilder.indexOf("实现图片的缓存、升级安装包的保存，节省流量。")==-1){
                        stringBuilder.append("为了实现图片的缓存、升级安装包的保存，节省流量。");
                    }

                    break;
            }
        }
        stringBuilder.append("请您允许" + BaseApplication.instance.getString(R.string.app_name) + "获取:");
        for (String s : permission) {
            int permissionCode = -1;
            switch (s){
                case "android.permission.READ_PHONE_STATE":
                    permissionCode = 1;
                    break;
                case "android.permission.CAMERA":
                    permissionCode = 0;
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    permissionCode = 2;
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                    permissionCode = 3;
                    break;
            }
            switch (permissionCode) {
                case 0:
                    stringBuilder.append("相机，");
                    break;
                case 1:
                    stringBuilder.append("手机信息，");
                    break;
                case 2:
                case 3:
                    if(stringBuilder.indexOf("存储，")==-1){
                        stringBuilder.append("存储，");
                    }

                    break;
            }
        }
        if (stringBuilder.length() == 0) {
            return "相关权限";
        }
        int lastComma = stringBuilder.lastIndexOf("，");
        if (lastComma != -1) {
            stringBuilder.replace(lastComma, stringBuilder.length(), "");
        }
        stringBuilder.append("权限");
        return stringBuilder.toString();
    }

    /**
     * Holds the explanation dialog from showRequestDialog. It is set to null when the dialog is
     * replaced, or when it is dismissed through dismissRequestDialog while showing.
     */
    private static SafeDialog requestDialog;

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     *
     * 申请权限方法
     * @param context 上下文
     * @param failToast 失败时, 是否需要提示对用户的提示
     * @param successToast 成功时, 是否需要提示对用户的提示
     * @param isSetting 是否允许跳转到设置中心
     * @param whetherRetry rationale时候是否允许继续申请
     * @param isWeb 是否先弹出自定义的权限说明弹框
     * @param source 请求权限的来源
     * @param resultCallback 回调接口
     * @param permission 权限
     */
    public static void requestPermissions(Context context, boolean failToast, boolean successToast, boolean isSetting, boolean whetherRetry, boolean isWeb, String source, PermissionCallback resultCallback, String... permission) {
        // If every permission is already granted, the callback gets success with a null list and
        // no event is reported.
        if (hasPermissions(context, permission)) {
            if (resultCallback != null) {
                resultCallback.onResult(true, null);
            }
            return;
        }
        // Collects only the permissions still missing. From here on, this list is what gets
        // reported, explained and requested.
        List<String> requestPermission = new ArrayList<>();
        boolean hasRequestPermission = true;
        for (int i = 0; i < permission.length; i++) {
            if (!hasPermissions(context, permission[i])) {  //去除已获得的权限
                requestPermission.add(permission[i]);
                hasRequestPermission = false;
            }
        }
        if (hasRequestPermission) {   //已全部授权,直接回调
            if (resultCallback != null) {
                resultCallback.onResult(true, null);
            }
            return;
        }
        reportPermissionEvent(context, requestPermission, "request_permission_begin");
        // The custom dialog needs an Activity. With any other context the system request starts
        // directly, even when isWeb is true.
        if (isWeb && context instanceof Activity) {    // 先弹个确定框
            LogUtil.logDebugWithTag("cpt", "弹个确定框");
            reportPermissionEvent(context, requestPermission, "request_permission_tips_dialog_show");
            PermissionHelper.showRequestDialog(context, buildPermissionMessage(requestPermission, source), new PermissionCallback() {
                @Override
                public void onResult(boolean agreed, List<String> failPermissions) {
                    if (agreed) {
                        reportPermissionEvent(context, requestPermission, "request_permission_tips_dialog_agree");
                        doRequestPermissions(context, failToast, successToast, isSetting, whetherRetry, source, resultCallback, requestPermission);
                    } else {
                        reportPermissionEvent(context, requestPermission, "request_permission_tips_dialog_refuse");
                    }
                }
            });
        } else {
            LogUtil.logDebug("whetherRetry = " + whetherRetry + " 是否activity = " + (context instanceof Activity));
            doRequestPermissions(context, failToast, successToast, isSetting, whetherRetry, source, resultCallback, requestPermission);
        }
    }

    public static void doRequestPermissions(Context context, boolean failToast, boolean successToast, boolean isSetting, boolean whetherRetry, String source, PermissionCallback resultCallback, List<String> requestPermission) {
        // The list passed in here is captured by the denial handler below, which can modify it.
        PermissionRequest request = AndPermission.with(context).runtime().permission(requestPermission.toArray(new String[requestPermission.size()]));
        request.rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> strings, RequestExecutor requestExecutor) {
                if (whetherRetry) {     // 是否允许继续申请
                    requestExecutor.execute();
                } else {
                    requestExecutor.cancel();
                }
            }
        });
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                LogUtil.logDebugWithTag("cpt", "授权成功 " + permissions);
                reportPermissionEvent(context, permissions, "request_permission_success");
                if (successToast) {
                    ToastUtils.showToast(context, "授权成功");
                }
                if (resultCallback != null) {
                    resultCallback.onResult(true, permissions);
                }
            }
        });
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // On a partial denial, removing the denied permissions leaves the granted ones,
                // and those are reported as success. This modifies the caller's requestPermission
                // list in place.
                if (requestPermission.size() > permissions.size()) {
                    requestPermission.removeAll(permissions);
                    reportPermissionEvent(context, requestPermission, "request_permission_success");
                }
                LogUtil.logDebugWithTag("cpt", "打点 action 授权失败");
                // The callback gets the denied permissions, and it runs before the toast and
                // before any redirect to settings.
                if (resultCallback != null) {
                    resultCallback.onResult(false, permissions);
                }
                if (failToast) {
                    ToastUtils.showToast(context, buildPermissionMessage(permissions, source), true);
                }
                if (!isSetting) {   // 是否允许跳转设置中心
                    reportPermissionEvent(context, permissions, "request_permission_fail");
                    return;
                }
                // The app settings page opens with request code 1 only when some permission is
                // permanently denied. In that path no fail event is reported.
                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    AndPermission.with(context).runtime().setting().start(1);
                } else {
                    reportPermissionEvent(context, permissions, "request_permission_fail");
                }
            }
        });
        request.start();
    }

    /**
     * 弹出权限提示的弹框
     * @param context 上下文
     * @param message 消息
     * @param agree 同意
     * @param refuse 拒绝
     */
    public static void showPermissionTipsDialog(Context context, final String message, View.OnClickListener agree, View.OnClickListener refuse) {
        // The context is cast to Activity below, so it must be one. agree is required and refuse
        // may be null. Tracking step "1" is sent on show, "2" on agree and "3" on refuse, each
        // together with the message.
        final SafeDialog dialog = new SafeDialog(context, R.style.common_dialog);
        Window win = dialog.getWindow();
        if (win != null) {
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_tips, null);
        View btnClick = view.findViewById(R.id.btn_authorization);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClickTracker.sendPage(false, "request_permission_by_launch", "2", message, "");
                agree.onClick(v);
            }
        });
        View tvRefuse=view.findViewById(R.id.tv_refused);
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClickTracker.sendPage(false, "request_permission_by_launch", "3", message, "");
                if (refuse != null) {
                    refuse.onClick(v);
                }
            }
        });

        dialog.setContentView(view);
        // A finishing Activity gets no dialog and no show event.
        if (!((Activity) context).isFinishing()) {
            ClickTracker.sendPage(false, "request_permission_by_launch", "1", message, "");
            dialog.show();
        }
    }
    public static void showNotificationTipsDialog(Context context) {
        final SafeDialog dialog = new SafeDialog(context, R.style.common_dialog);
        Window win = dialog.getWindow();
        if (win != null) {
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_tips, null);
        // Number of days before the tips may show again; 7 is used when the key is missing.
        int  system_day=DefaultPrefs.getInt2("key_app_notification_time_interval",7);
        // Example: the default of 7 days adds 604800000 ms. The product is long arithmetic, so
        // long intervals do not overflow.
        final long currentTime= System.currentTimeMillis()+system_day*24L*60*60*1000;
        view.findViewById(R.id.btn_authorization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NotificationUtils.openNotificationSettings(context);
                // The next-show time was computed when the dialog was built, so it counts from
                // that moment rather than from the click. Both buttons store it.
                DefaultPrefs.putLong("key_app_notification_time", currentTime);
                ClickTracker.sendPage(false, "request_notification_by_launch", "2", "UserCenter", "");
            }
        });
        view.findViewById(R.id.tv_refused).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DefaultPrefs.putLong("key_app_notification_time", currentTime);
                ClickTracker.sendPage(false, "request_notification_by_launch", "3", "UserCenter", "");
            }
        });

        dialog.setContentView(view);
        if (!((Activity) context).isFinishing()) {
            ClickTracker.sendPage(false, "request_notification_by_launch", "1", "UserCenter", "");
            dialog.show();
        }
    }

    /**
     * Sends one ClickTracker event per permission, with the permission string as the second field.
     * An empty list sends nothing.
     */
    private static void reportPermissionEvent(Context context, List<String> permissions, String action) {
        for(int i=0;i<permissions.size();i++){
            ClickTracker.sendPage(false, action, permissions.get(i), "", "");
        }
    }

    public interface PermissionCallback {
        void onResult(boolean success, List<String> failPermissions);
    }


    /**
     * A single shared dialog: any previous one is dismissed and replaced, so each call shows
     * its own title and callback.
     */
    private static void showRequestDialog(final Context context, String title, PermissionCallback callback) {
        if (requestDialog != null) {
            if (requestDialog.isShowing()) {
                requestDialog.dismiss();
            }
            requestDialog = null;
        }
        if (requestDialog == null) {
            requestDialog = new SafeDialog(context, R.style.common_dialog);

            Window win = requestDialog.getWindow();
            if (win != null) {
                win.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(lp);
            }
            requestDialog.setCancelable(false);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_request_permission, null);

            TextView tvMsg = view.findViewById(R.id.tv_msg);
            View btnConfirm = view.findViewById(R.id.btn_authorization);
            View btnReject = view.findViewById(R.id.tv_refused);
            tvMsg.setText(title);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the dialog is dismissed and the field is cleared.
                    callback.onResult(true, null);
                    dismissRequestDialog();
                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onResult(false, null);
                    dismissRequestDialog();
                }
            });

            requestDialog.setContentView(view);
        }

        // For a finishing Activity the dialog is built but not shown. The field keeps it until the
        // next call replaces it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (requestDialog.isShowing()) {
            requestDialog.dismiss();
        }
        requestDialog.show();
    }

    /**
     * The field is cleared only when the dialog is showing, so a dialog that was built but never
     * shown stays referenced.
     */
    public static void dismissRequestDialog() {
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
            requestDialog = null;
        }
    }
}
