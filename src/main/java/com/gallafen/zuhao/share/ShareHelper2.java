/*
 * Builds the share-target lists and sends a ShareBean to WeChat, QQ or QZone, or copies its URL to
 * the clipboard. Call init first: it stores the context, fills platformItems and actionItems from
 * a digit string, and starts a thread that downloads the thumbnail into the volatile field.
 * shareToWeChat reads that field, turns it into JPEG bytes, records the bean in lastShareBean and
 * sends the request. If the download has not finished, the message goes out without thumbData.
 * Both dialog paths show the dialog on ShareHelper.appContext when it is an Activity, otherwise on
 * the Activity passed in.
 */
package com.gallafen.zuhao.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.drawable.DrawableIds;
import com.gallafen.zuhao.drawable.StringIds;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareHelper2 {
	/**
	 * Holds the bean from the latest shareToWeChat call that reached sendReq; nothing in this
	 * class clears it.
	 */
	public static ShareBean lastShareBean = null;
	private List<PlatformBean> platformItems;
	private List<PlatformBean> actionItems;
	/**
	 * Written by the loader thread started in init and read on the caller's thread, hence
	 * volatile. It is null until the download succeeds, and again after a failed load or
	 * recycleThumbnail.
	 */
	private volatile Bitmap thumbnail = null;
	private Context context;

	/**
	 * Each digit present enables one entry: 1 QQ, 2 WeChat, 3 WeChat Moments and 4 QZone go to
	 * platformItems; 5 copy-link and 6 system share go to actionItems. Digit order and repeats
	 * don't matter. Example: "52" gives WeChat plus CopyUrl. context must already be set, as init
	 * does.
	 */
	private void initItems(String platforms) {
		platformItems = new ArrayList<PlatformBean>();
		actionItems = new ArrayList<PlatformBean>();

		// A null or empty string means "123456", which enables all six entries.
		if (StringUtils.isEmpty(platforms)) {
			platforms = "123456";
		}

		if (platforms.contains("1")) {
			platformItems.add(new PlatformBean("QQ", "YOUR_QQ_APP_ID", "", context.getResources().getString(StringIds.share_name_qq), DrawableIds.icon_qq, "1"));
		}

		if (platforms.contains("2")) {
			platformItems.add(new PlatformBean("Wechat", "YOUR_WECHAT_APP_ID", "", context.getResources().getString(StringIds.share_name_wx), DrawableIds.icon_weixin, "2"));
		}

		if (platforms.contains("3")) {
			platformItems.add(new PlatformBean("WechatMoments", "YOUR_WECHAT_APP_ID", "", context.getResources().getString(StringIds.share_name_wxtimeline), DrawableIds.icon_wx_zone, "3"));
		}

		if (platforms.contains("4")) {
			platformItems.add(new PlatformBean("QZone", "YOUR_QQ_APP_ID", "", context.getResources().getString(StringIds.share_name_qzone), DrawableIds.icon_qq_zone, "4"));
		}

		if (platforms.contains("5")) {
			actionItems.add(new PlatformBean("CopyUrl", "YOUR_QQ_APP_ID", "", context.getResources().getString(StringIds.share_name_copy), DrawableIds.icon_copy_link, "5"));
		}

		if (platforms.contains("6")) {
			actionItems.add(new PlatformBean("more", "", "", context.getResources().getString(StringIds.share_name_system_share), DrawableIds.icon_share_more, "6"));
		}

		// Only platformItems is sorted, by PlatformBean's natural order; actionItems keep the
		// order in which they were added.
		Collections.sort(platformItems);
	}


	public ShareHelper2() {
	}

	public List<PlatformBean> getActionItems() {
		return actionItems;
	}

	private String buildTransactionId(String type) {
		// Example: type "text" at millis 12345 gives "text12345"; a null type gives "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 初始化分享项，并在后台线程加载缩略图
	 *
	 * @param thumbnailUrl
	 * @param platforms
	 */
	public void init(Context context, final String thumbnailUrl, String platforms) {
		this.context = context;
		initItems(platforms);
		// The download runs off the calling thread because loadThumbnail opens a network stream;
		// nothing waits for it or joins it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				thumbnail = loadThumbnail(thumbnailUrl);
			}
		}).start();
	}

	/**
	 * 复制链接到剪贴板
	 */
	@TargetApi(11)
    public void copyUrl(android.app.Activity activity, ShareBean shareBean, ShareListener listener) {
		ClipboardManager c = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The "" + prefix turns a null target URL into the text "null" instead of throwing; the
		// listener is then told of success unconditionally.
		ClipData clip = ClipData.newPlainText("text", "" + shareBean.getTargetUrl());
		c.setPrimaryClip(clip);
		listener.onSuccess("CopyUrl", null);
	}

	/**
	 * 分享到微信
	 */
	public void shareToWeChat(android.app.Activity mActivity, IWXAPI wxApi, ShareBean shareBean) {
		// Dialog mode shows the copy dialog and returns without touching the WeChat API.
		if (shareBean.isWxShareByDialog()) {
			CopyShareDialog.showCopyDialog(ShareHelper.appContext instanceof Activity ? (Activity) ShareHelper.appContext : mActivity, shareBean, false);
			return;
		}
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = shareBean.getTargetUrl();
		WXMediaMessage wxMediaMessage = new WXMediaMessage(localWXWebpageObject);
		wxMediaMessage.title = shareBean.getTitle();
		wxMediaMessage.description = shareBean.getContent();
		// For the timeline scene, title and content are merged into the title and cut at 50 chars.
		// Example: a 60-char merge becomes its first 50 chars plus "...", 53 in all.
		if (shareBean.getScene() == SendMessageToWX.Req.WXSceneTimeline) {
			wxMediaMessage.title = shareBean.getTitle() + "\n" + shareBean.getContent();
			if (wxMediaMessage.title.length() > 50) {
				wxMediaMessage.title = wxMediaMessage.title.substring(0, 50) + "...";
			}
		}

		// Passing true recycles the thumbnail after compression; a null thumbnail yields null
		// thumbData.
		byte[] thumbnailData = toJpegBytes(thumbnail, true);
		wxMediaMessage.thumbData = thumbnailData;
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = buildTransactionId("text");
		localReq.message = wxMediaMessage;
		localReq.scene = shareBean.getScene();
		ShareHelper2.lastShareBean = shareBean;
		wxApi.sendReq(localReq);
		// 缩略图已在转换时回收，这里清空引用
		recycleThumbnail();
	}

	public List<PlatformBean> getPlatformItems() {
		return platformItems;
	}

	public void shareToQQ(android.app.Activity mActivity, Tencent mTencent, ShareBean shareBean, IUiListener listener, boolean isQzone) {
		if (shareBean.isQQShareByDialog()) {
			// Dialog mode applies only when a QQ package is installed; it then finishes mActivity.
			// Otherwise the SDK share below runs.
			if (ShareHelper.isAppInstalled(mActivity, "com.tencent.mobileqq") || ShareHelper.isAppInstalled(mActivity, "com.tencent.qqlite")) {
				CopyShareDialog.showCopyDialog(ShareHelper.appContext instanceof Activity ? (Activity) ShareHelper.appContext : mActivity, shareBean, true);
				if (mActivity != null) {
					mActivity.finish();
				}
				return;
			}
		}
		final Bundle params = new Bundle();

		params.putString("targetUrl", shareBean.getTargetUrl());
		params.putString("title", shareBean.getTitle());
		params.putString("imageUrl", shareBean.getImgUrl());
		params.putString("summary", shareBean.getContent());

		String appName = getAppName(mActivity);
		params.putString("appName", appName);
		params.putString("site", appName + "YOUR_QQ_APP_ID");
		// Only the QZone call adds cflag=1; otherwise the bundle is the same.
		if (isQzone) {
			params.putInt("cflag", 1);
		}
		// A null Tencent instance makes the share a silent no-op.
		if (mTencent != null)
			mTencent.shareToQQ(mActivity, params, listener);
	}

	/**
	 * Returns null when the app's own package lookup fails.
	 */
	private String getAppName(Context ctx) {
		PackageManager packageManager = ctx.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
			return (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * bitmap转换成jpeg的byte
	 */
	public static byte[] toJpegBytes(Bitmap bitmap, boolean shouldRecycle) {
		// Null in gives null out. The bytes are read from the stream after recycling, which is
		// fine because compress has already written them.
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (shouldRecycle) {
			bitmap.recycle();
		}

		byte[] bytes = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	/**
	 * 下载图片并压缩为不超过32KB的缩略图
	 *
	 * @param url
	 * @return
	 */
	public Bitmap loadThumbnail(String url) {
		InputStream is = null;
		try {
			is = new URL(url).openStream();
			BufferedInputStream bis = new BufferedInputStream(is, 1024);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(os, 1024);
			ShareHelper2.copyStream(bis, bos);
			bos.flush();

			byte[] bytes = os.toByteArray();
			Bitmap bit = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			os.reset();
			int width = bit.getWidth();
			if (width > 200) {
				float scale = Math.round(200f / bit.getWidth() * 100) / 100f; // 保留两位小数
				Matrix ma = new Matrix();
				ma.setScale(scale, scale);
				bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), Math.min(bit.getWidth(), bit.getHeight()), ma, true);
			}
			int quality = 100;
			bit.compress(Bitmap.CompressFormat.JPEG, quality, os);
			// Recompresses the same bitmap 5 quality points lower each pass until the JPEG fits in
			// 32768 bytes.
			while (os.toByteArray().length > (32 * 1024)) {
				os.reset();
				quality -= 5;
				bit.compress(Bitmap.CompressFormat.JPEG, quality, os);
			}
			bytes = os.toByteArray();
			// Returns a bitmap decoded from the compressed bytes, so it carries the JPEG loss; the
			// intermediate bitmap is recycled.
			Bitmap bit1 = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
			bit.recycle();
			bos.close();
			os.close();
			return bit1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the network stream is closed here; the byte streams are closed on the success
			// path only.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1, and leaves both streams open.
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) != -1) {
			os.write(buffer, 0, length);
		}
	}

	public void recycleThumbnail() {
		// Skips recycle when the bitmap is already recycled and clears the field, so repeated
		// calls do nothing.
		if (thumbnail != null) {
			if (!thumbnail.isRecycled()) {
				thumbnail.recycle();
			}
			thumbnail = null;
		}
	}

}
