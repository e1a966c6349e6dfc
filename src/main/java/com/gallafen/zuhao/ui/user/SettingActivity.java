/*
 * Builds the settings list from the current user info and handles taps on its rows by title.
 * onCreate renders at once from the cached UserInfo, or from an empty one. Each onResume while
 * logged in reloads user info, stores it in UserCenterApi.currentUserInfo and rebuilds the list.
 * refreshList creates a new adapter from setupContainer each time, so every row reflects the
 * latest user info and upgrade flag. SettingItem carries a row's title, value, arrow flag and view
 * type, and SettingAdapter maps the three types to layouts.
 */
package com.gallafen.zuhao.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.base.utils.Callback;
import com.gallafen.base.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.BaseCustomActivity;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.common.TestToolActivity;
import com.gallafen.zuhao.entity.UserInfo;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.manager.UpgradeManager;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopUserInfoResponseData;
import com.gallafen.zuhao.ui.user.model.UserCenterApi;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SettingActivity extends BaseCustomActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView settingList;
    /**
     * Never null after onCreate: it falls back to an empty UserInfo so setupContainer can read its
     * fields before any load finishes.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getTitleBar().setTitle("设置");
        userInfo = UserCenterApi.currentUserInfo;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, so values changed on pages opened from here appear
        // after coming back. Logged-out users keep the cached or empty info.
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            fetchUserInfo();
        }
    }

    private void fetchUserInfo() {
        UserCenterApi.loadUserInfoDetail(false, new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo bod) {
                // A response without a body or data leaves the current info and list as they are.
                if (bod == null || bod.getData() == null) {
                    return;
                }

                MtopUserInfoResponseData data = (MtopUserInfoResponseData) bod.getData();
                userInfo = data.result;
                // The shared field is updated too, so other readers of currentUserInfo and the
                // next onCreate start from the new info.
                UserCenterApi.currentUserInfo = userInfo;

                refreshList();
            }
        });
    }

    private void initRecyclerView() {
        settingList = findViewById(R.id.recyclerView);
        settingList.setLayoutManager(new LinearLayoutManager(activityContext));
        refreshList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch is by title text, so each case label must match the title used in
        // setupContainer exactly. A title with no case, such as the login phone row, does nothing
        // beyond the tracking event, which is sent first for every click.
        SettingItem settingItem = (SettingItem) adapter.getData().get(position);
        ClickTracker.sendPage(true, "setting_item_clicked", settingItem.title);
        switch (settingItem.title) {
            case "个人主页":
                // These account rows require login. A logged-out user is routed through
                // UrlNavigator.openUrl(null) and the page is not opened.
                if (!ServiceRegistry.getLogin().isLoggedIn()) {
                    UrlNavigator.openUrl(null);
                    return;
                }
                // Target URLs are a domain from the app config with a fixed path appended.
                WebLauncher.openUrl(AppConfigCache.getConfig(activityContext).jym_coc_domain + "/homepage/edit");
                break;
            case "收款账号":
                if (!ServiceRegistry.getLogin().isLoggedIn()) {
                    UrlNavigator.openUrl(null);
                    return;
                }
                WebLauncher.openUrlWithTitle(AppConfigCache.getConfig(activityContext).jym_web_domain + "/account/alipayAccountList", null);
                break;
            case "账号注销":
                if (!ServiceRegistry.getLogin().isLoggedIn()) {
                    UrlNavigator.openUrl(null);
                    return;
                }
                WebLauncher.openUrlWithTitle(AppConfigCache.getConfig(activityContext).jym_web_domain + "/account/accountCancellationTips#/", null);
                break;
            case "产品建议":
                // The feedback URL has the current login user id formatted into its query and
                // opens with the row title as its page title.
                WebLauncher.openUrlWithTitle(String.format("https://cs-center.uc.cn/wap/feedback/feedback/index?uc_param_str=einibicppfmivesifrutla8&uid=%s&cmsid=YOUR_CMS_ID&instance=YOUR_INSTANCE_ID&pf=145&self_service=true", ServiceRegistry.getLogin().getUserId()), settingItem.title);
                break;
            case "隐私政策":
                WebLauncher.openUrlWithTitle("https://pages.example/p/q/kbiy0xqf", settingItem.title);
                break;
            case "用户协议":
                WebLauncher.openUrlWithTitle("https://pages.example/p/q/kbit2oe5", settingItem.title);
                break;
            case "关于":
                startActivity(new Intent(activityContext, AboutUsActivity.class));
                break;
            case "版本更新":
                UpgradeManager.checkUpgrade(activityContext, true);
                break;
            case "测试入口":
                startActivity(new Intent(activityContext, TestToolActivity.class));
                break;
            case "退出登录":
                logout();
                break;
        }
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }

    private void logout() {
        // The screen finishes only on success. Errors are ignored and the screen stays open.
        ServiceRegistry.getLogin().loginWithCallback(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                finish();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    private List<SettingItem> setupContainer() {
        // A pending upgrade flag is cleared when the latest known version code equals the
        // installed one, so the row then shows the check label and no red dot.
        if (UpgradeManager.needUpgrade && UpgradeManager.latestVersionCode == AppInfo.getVersionCode(activityContext)) {
            UpgradeManager.needUpgrade = false;
        }
        String alipayAccountName = null;
        // The payout account label prefers the stored account with its source suffix and falls
        // back to the nickname with a different suffix. If neither is set it stays null, which the
        // row shows as the unbound text.
        if (StringUtils.isNotEmpty(userInfo.getAlipayAccount())) {
            alipayAccountName = userInfo.getAlipayAccount() + "(支付宝)";
        } else if (StringUtils.isNotEmpty(userInfo.getTaobaoNickName())) {
            alipayAccountName = userInfo.getTaobaoNickName() + "(淘宝)";
        }
        List<SettingItem> settingItems = new ArrayList<>();
        settingItems.add(new SettingItem("个人主页", "设置头像昵称简介"));
        // The login phone row shows its value with no arrow.
        settingItems.add(new SettingItem("登录手机", userInfo.getViewLoginMobile(), false));
        settingItems.add(new SettingItem("收款账号", StringUtils.isEmpty(alipayAccountName) ? "未绑定" : alipayAccountName));
        settingItems.add(new SettingItem("账号注销"));
        // The version row uses the HEADER type and its own layout. Its label depends on
        // needUpgrade as adjusted above.
        settingItems.add(new SettingItem(SettingAdapter.HEADER, "版本更新", UpgradeManager.needUpgrade ? "发现新版本" : "检查新版本"));
        settingItems.add(new SettingItem("产品建议"));
        settingItems.add(new SettingItem("隐私政策"));
        settingItems.add(new SettingItem("用户协议"));
        settingItems.add(new SettingItem("关于"));
        // The logout footer is added only while logged in, and when present it is the last row.
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            settingItems.add(new SettingItem(SettingAdapter.FOOTER, "退出登录"));
        }
        return settingItems;
    }

    private void refreshList() {
        // Guards the async user-info callback, which can arrive after the screen has started
        // finishing.
        if (isFinishing()) {
            return;
        }
        // Each refresh creates a new adapter, so the click listener must be attached again every
        // time.
        SettingAdapter adapter = new SettingAdapter(setupContainer());
        settingList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * One row of the list. The two constructors that take a type leave showArrow at its true
     * default, while the other three set the NORMAL type.
     */
    class SettingItem implements MultiItemEntity {
        public boolean showArrow = true;
        public String title;
        public String value;
        public int itemType;

        public SettingItem(String title) {
            this.title = title;
            this.showArrow = true;
            this.itemType = SettingAdapter.NORMAL;
        }

        public SettingItem(String title, String value) {
            this.title = title;
            this.value = value;
            this.showArrow = true;
            this.itemType = SettingAdapter.NORMAL;
        }

        public SettingItem(String title, String value, boolean showArrow) {
            this.title = title;
            this.value = value;
            this.showArrow = showArrow;
            this.itemType = SettingAdapter.NORMAL;
        }

        public SettingItem(int type, String title, String value) {
            this.itemType = type;
            this.title = title;
            this.value = value;
        }

        public SettingItem(int settingTypeFooter, String title) {
            this.itemType = settingTypeFooter;
            this.title = title;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }
    }


    /**
     * Maps the three row types to layouts and fills each one. NORMAL shows key, value and an arrow
     * when showArrow is set. HEADER shows the upgrade value and a red dot tied to needUpgrade.
     * FOOTER only registers the logout button as a child click target.
     */
    class SettingAdapter extends BaseMultiItemQuickAdapter<SettingItem, BaseViewHolder> {
        public static final int NORMAL = 1;
        public static final int HEADER = 2;
        public static final int FOOTER = 3;

        public SettingAdapter(@Nullable List<SettingItem> data) {
            super(data);
            addItemType(NORMAL, R.layout.item_setting);
            addItemType(HEADER, R.layout.item_setting_upgrade);
            addItemType(FOOTER, R.layout.item_logout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SettingItem item) {
            if (NORMAL == helper.getItemViewType()) {
                helper.setText(R.id.tv_key, item.title);
                helper.setText(R.id.tv_value, item.value);
                if (item.showArrow) {
                    helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.parent);
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
                    helper.getView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
                }
            } else if (HEADER == helper.getItemViewType()) {
                helper.setText(R.id.tv_value, item.value);
                helper.setVisible(R.id.iv_red, UpgradeManager.needUpgrade);
                helper.addOnClickListener(R.id.parent);
            } else if (FOOTER == helper.getItemViewType()) {
                helper.addOnClickListener(R.id.btn_logout);
            }
        }
    }
}
