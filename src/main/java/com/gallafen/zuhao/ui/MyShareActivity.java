/*
 * Share screen built on ShareActivity that sends tracking events for share clicks and results. It
 * registers with BizEventRegistry in onCreate and unregisters in onDestroy, so it receives the wx
 * share-result notification named in @TagNames only while it exists. When that notification
 * carries a ShareResultLog, the result is tracked and the screen closes.
 */
package com.gallafen.zuhao.ui;

import android.os.Bundle;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.share.ShareActivity;
import com.gallafen.zuhao.share.ShareResultLog;
import com.gallafen.zuhao.init.stat.ClickTracker;

import java.util.HashMap;
import java.util.Map;

@TagNames("base_biz_account_wx_share_result")
public class MyShareActivity extends ShareActivity implements GundamAdapter {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and is undone before super.onDestroy, so
        // notifications arrive only while the activity lives.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onDestroy() {
        BizEventRegistry.getInstance().unregisterAnnotated(this);
        super.onDestroy();
    }

    @Override
    public void logShareClick(String shareType, Map<String, Object> map) {
        // A null map is replaced so that share_type can always be added. A map passed in by the
        // caller is changed in place.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("share_type", shareType);
        ClickTracker.sendDetailed("", "share_entrance_click", map, "2101", "", "app_share_page");
    }

    @Override
    public void logShareResult(String shareType, String shareResult, Map<String, Object> map) {
        // Same null handling as for clicks. Both share_type and share_result are written into the
        // map.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("share_type", shareType);
        map.put("share_result", shareResult);
        ClickTracker.sendDetailed("", "share_result", map, "19999", "", "app_share_page");
    }

    @Override
    public void onNotification(Notification notification) {
        if (notification == null) {
            return;
        }

        // Any other notification name is ignored.
        if ("base_biz_account_wx_share_result".equals(notification.name)) {
            ShareResultLog shareResultLog = (ShareResultLog) BundleUtils.getParcelable(notification.extras, "share_result_log");
            // Without a ShareResultLog extra, the method returns and the screen stays open.
            if (shareResultLog == null) {
                return;
            }
            if (shareResultLog.shareLog == null) {
                shareResultLog.shareLog = new HashMap<>();
            }
            //添加share_type
            shareResultLog.shareLog.put("share_type", shareResultLog.sharePlatform);
            // share_type is always set, but share_result is added only when it is non-empty.
            if (StringUtils.isNotEmpty(shareResultLog.shareResult)) {
                //添加share_result
                shareResultLog.shareLog.put("share_result", shareResultLog.shareResult);
            }
            //埋点
            ClickTracker.sendDetailed("", shareResultLog.shareAction, shareResultLog.shareLog, shareResultLog.eventId, "", "app_share_page");
            // The screen closes only after a share result has been tracked.
            finish();
        }
    }
}
