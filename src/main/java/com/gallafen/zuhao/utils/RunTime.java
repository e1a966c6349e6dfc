/*
 * Collects device and app parameters under fixed string keys and serves them through the static
 * getData and setData methods. Some keys (utdid, appKey, mac, imei, imsi, wua, umidToken) are
 * computed on every read, uuid and channelId live in PreferenceStore, and the rest are held in the
 * lazily built singleton map. init must be called on the instance to fill version, channel, OS
 * level, oaid and uuid; until then the version and OS reads return null. getDatas joins every
 * non-empty value into one JSON-like string.
 */
package com.gallafen.zuhao.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.base.utils.PhoneInfoUtils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.SecurityTokenProvider;
import com.gallafen.zuhao.common.UtdidHelper;
import com.gallafen.zuhao.common.UuidGenerator;

import java.util.HashMap;

/**
 * 存储运行时参数
 */
public class RunTime extends HashMap<String,String>{
    public static final String gUUID = "uuid";
    public static final String gUTDID = "utdid";
    public static final String gVersionCode = "versionCode";
    public static final String gVersionName = "versionName";
    public static final String gChannelId = "channelId";
    public static final String gOSver = "osver";
    public static final String gOaid = "oaid";
    public static final String gAppKey = "appKey";
    public static final String gMac = "mac";
    public static final String gImei = "imei";
    public static final String gImsi = "imsi";
    public static final String gWua = "wua";
    public static final String gUmidToken = "umidToken";


    private final String TAG = "RunTime";
    private Context mContext;

    private RunTime(){
        mContext = BaseApplication.getAppContext();
    }

    /**
     * The order of this array fixes the order of the keys in the getDatas output.
     */
    private final static String[] mContantsStr = new String[]{
            gUUID,
            gUTDID,
            gVersionCode,
            gVersionName,
            gChannelId,
            gOSver,
            gOaid,
            gAppKey,
            gMac,
            gImei,
            gImsi,
            gWua,
            gUmidToken
    };

    /**
     * 使用PreferenceStore存储的
     */
    private static final String[] gSharedPreferenceKeys = {gUUID,gChannelId};

    /**
     * volatile, so a thread taking the unlocked path in getInstance sees a fully constructed
     * instance.
     */
    private static volatile RunTime gInstance = null;

    public static String getData(String name){
        if (gUTDID.equals(name)){
            return UtdidHelper.getUtdid();
        }else if (gAppKey.equals(name)){
            return "YOUR_APP_KEY";
        }else if (gMac.equals(name)){
            return PhoneInfoUtils.getMac(BaseApplication.getAppContext());
        }else if (gImei.equals(name) && PermissionUtils.hasPermission(BaseApplication.getAppContext(),Manifest.permission.READ_PHONE_STATE)){
            return PhoneInfoUtils.getImei(BaseApplication.getAppContext());
        }else if (gImsi.equals(name) && PermissionUtils.hasPermission(BaseApplication.getAppContext(),Manifest.permission.READ_PHONE_STATE)){
            return PhoneInfoUtils.getImsi(BaseApplication.getAppContext());
        }else if (gWua.equals(name)){
            return SecurityTokenProvider.getWua();
        }else if (gUmidToken.equals(name)){
            return SecurityTokenProvider.getUmidToken();
        }
        // Reached only for keys not handled above; uuid and channelId are read from preferences
        // with a null default.
        for (String tag:gSharedPreferenceKeys){
            if (tag.equals(name)){
                return PreferenceStore.getString(name,null);
            }
        }
        // Covers the version, osver and oaid entries filled by init and any key put by setData.
        return RunTime.getInstance().get(name);
    }

    public static String getDatas(){
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (int i = 0;i < mContantsStr.length;i++){
            String v = getData(mContantsStr[i]);
            if (!TextUtils.isEmpty(v)){
                sb.append("\"").append(mContantsStr[i]).append("\"").append(":")
                        .append("\"").append(v).append("\",");
            }
        }
        // Removes the last character; when at least one pair was appended, that is its trailing
        // comma.
        sb.replace(sb.length()-1,sb.length(),"");
        sb.append("}");
        return sb.toString();
    }


    public static RunTime getInstance(){
        // The null check happens outside the lock and is repeated inside it, so only one
        // instance is ever built.
        if (gInstance == null){
            synchronized (RunTime.class){
                if (gInstance == null){
                    gInstance = new RunTime();
                }
            }
        }
        return gInstance;
    }



    public static void setData(String name ,String content){
        for (String tag:gSharedPreferenceKeys){
            if (tag.equals(name)){
                PreferenceStore.putString(name,content);
                return;
            }
        }
        // Any key other than uuid or channelId, known or not, goes into the singleton map.
        RunTime.getInstance().put(name,content);
    }

    public void init(){
        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onResult(boolean success, String oaid, String vaid, String aaid) {
                // The result can arrive after init returns, so oaid may still be missing when
                // getDatas runs.
                if (oaid instanceof String){
                    try {
                        // An empty oaid is stored as "", which getDatas then leaves out.
                        RunTime.this.put(gOaid, TextUtils.isEmpty(oaid)?"":oaid);
                    }catch (Exception e){
                        ExceptionLogger.log(e);
                    }
                }
            }
        });
        try {
            // fetch shares the try with the version lookup, so an exception from fetch also skips
            // the version entries.
            oaidHelper.fetch(mContext);

            PackageInfo pkgInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            put(gVersionCode, String.valueOf(pkgInfo.versionCode));
            put(gVersionName, pkgInfo.versionName);
        }catch (Exception e){
            ExceptionLogger.log(e);
        }
        setData(gChannelId,ChannelHelper.getChannel(mContext));
        put(gOSver, Integer.toString(Build.VERSION.SDK_INT));
        // A uuid is generated only when none is stored yet, so an existing one is kept.
        if (TextUtils.isEmpty(getData(gUUID))){
            setData(gUUID, UuidGenerator.generate());
        }
    }
}
