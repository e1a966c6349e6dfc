/*
 * Static helpers for text sharing through the Android chooser, for checking whether a package is
 * installed, and for launching a share activity with a JSON payload. share turns a ShareBean into
 * text with buildShareText, then sends that text in an ACTION_SEND chooser; shareText sends a
 * given string the same way. startShareActivity stores the calling context in the static
 * appContext. ShareHelper2 reads appContext to choose the host for its copy dialog, so it holds
 * whatever context was passed most recently.
 */
package com.gallafen.zuhao.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.gallafen.base.utils.StringUtils;

public class ShareHelper {
	/**
	 * Set by startShareActivity. The share code shows the copy dialog on it when it is an Activity.
	 */
	public static Context appContext;

	/**
	 * On API 18 and above, replaces the process-wide StrictMode VM policy with one built from a
	 * fresh builder; shareText calls it before each send.
	 */
	private static void enableFileUriExposure() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
	}
	
	/**
	 * 分享文本
	 */
	public static void shareText(Context context, String shareContent) {
		// Null or empty text returns before any policy change or intent.
		if (TextUtils.isEmpty(shareContent))
			return;
		enableFileUriExposure();

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
		intent.setType("text/plain");
		context.startActivity(Intent.createChooser(intent, "分享APP"));
	}

	public static void share(Context context,ShareBean bean){
		if(bean==null){
			return ;
		}
		try {
			String tmp = buildShareText(bean);
			// buildShareText returns an empty string when title, content and URL are all null or
			// empty, so nothing is shared.
			if(StringUtils.isEmpty(tmp)){
				return ;
			}
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, tmp);
			shareIntent.setType("text/plain");
			context.startActivity(Intent.createChooser(shareIntent, "分享到"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Appends each non-empty part in the order title, content, URL; title and content end with a
     * newline. Example: title "A", no content, URL "u" gives "A\nu". A null bean throws
     * NullPointerException.
     */
    public static String buildShareText(ShareBean shareBean){
        StringBuilder sb = new StringBuilder();
        if(shareBean.getTitle()!=null && shareBean.getTitle().length()>0){
            sb.append(shareBean.getTitle() + "\n");
        }
        if(shareBean.getContent()!=null && shareBean.getContent().length()>0){
            sb.append(shareBean.getContent() + "\n");
        }
        if(shareBean.getTargetUrl()!=null && shareBean.getTargetUrl().length()>0){
            sb.append(shareBean.getTargetUrl());
        }
        return sb.toString();
    }
	
	public static boolean isAppInstalled(Context context,
			String packagename) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(
					packagename, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (packageInfo == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Always returns true. NEW_TASK lets a non-Activity context start the activity.
	 */
	public static boolean startShareActivity(Context context,Class activityClass,String jsonShareBeans){
		appContext = context;
		Intent intent = new Intent(context,activityClass);
		intent.putExtra("share_json", jsonShareBeans);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
