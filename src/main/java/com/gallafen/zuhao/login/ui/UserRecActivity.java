/*
 * Screen that lists the recommended accounts returned by login and lets the user bind one of them
 * or continue without binding. onCreate reads the login mode, token, login name and a serialized
 * UserRec list from the Intent. It then builds one selectable card per account and keeps
 * selectedIndex in step with the cards and the bind button's enabled state. Bind submits the
 * chosen uid, while create asks for confirmation and then submits uid -1. submitAccount picks the
 * external or mobile bind call by mode. Both calls show a loading dialog and dismiss it on any
 * reply. On a valid session id the user is handed to the login service and the screen finishes.
 */
package com.gallafen.zuhao.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ToastUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.BaseCustomActivity;
import com.gallafen.zuhao.entity.login.LoginResult;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.entity.login.UserRec;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.login.LoginStatLogger;
import com.gallafen.zuhao.login.UserLoginConstant;
import com.gallafen.zuhao.login.api.LoginApi;
import com.gallafen.zuhao.third.mtop.pojo.login.MtopJymAppserverLoginResponse;
import app.util2.DisplayUtils;
import com.gallafen.zuhao.widget.DialogHelper;
import com.gallafen.zuhao.widget.SafeDialog;

import c.k.h.a.a_2;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class UserRecActivity extends BaseCustomActivity implements View.OnClickListener {

    //登录成功返回的token
    private String loginToken;
    //登录成功返回的推荐账号列表
    private List<UserRec> userRecs;
    //登录名
    private String loginName;
    //登录类型
    private int loginMode;

    /**
     * Parent of the inflated account cards, filled once by populateRecList.
     */
    private LinearLayout recContainer;
    //已选择的index
    private int selectedIndex = -1;
    /**
     * Cards in the same order as userRecs, so a card's position here equals its tag and its index
     * in userRecs.
     */
    private List<View> itemViews = new ArrayList<>();
    //绑定按钮
    private Button bindButton;
    /**
     * Leads to the confirmation for creating a new account instead of binding one.
     */
    private TextView createButton;

    /**
     * Shared by both bind calls: showLoading opens it only when it is not already showing, and
     * setupContainer closes it.
     */
    private SafeDialog loadingDialog;


    /**
     * Only dismisses the loading dialog if it is showing; each of the six bind callbacks calls
     * this first, before handling the reply.
     */
    private void setupContainer() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Inflates one card per recommended account. With a null list the method returns before
     * updateSelection, so the bind button keeps its enabled state from the layout.
     */
    private void populateRecList() {
        if (userRecs == null) {
            return;
        }
        for (int i = 0; i < userRecs.size(); i++) {
            UserRec userRec = userRecs.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.user_rec_item, null);
            itemViews.add(itemView);

            ImageView ivAvatar = itemView.findViewById(R.id.iv_rec_avatar);

            ImageLoader.loadBlurred(userRec.avatar, R.mipmap.user_pic_face_default, R.mipmap.user_pic_face_default, ivAvatar);
            ((TextView) itemView.findViewById(R.id.tv_rec_name)).setText(userRec.name);
            TextView tvPlatform = itemView.findViewById(R.id.tv_rec_platform);
            // The platform label is set only for a platformId known to ExternalPlatform; otherwise
            // the text view keeps whatever the layout gives it.
            if (UserLoginConstant.ExternalPlatform.get(userRec.platformId) != null) {
                tvPlatform.setText("(" + UserLoginConstant.ExternalPlatform.get(userRec.platformId).getDesc() + ")");
            }
            ((TextView) itemView.findViewById(R.id.tv_rec_account)).setText("UID账号:" + userRec.viewUid);
            ((TextView) itemView.findViewById(R.id.tv_rec_order)).setText(Html.fromHtml(String.format("有<font color=\"#0FA8F5\">%d</font>个订单，已发布<font color=\"#0FA8F5\">%d</font>件商品",
                    userRec.orderCount, userRec.goodsCount)));

            //关联点击事件
            itemView.setTag(i);
            recContainer.addView(itemView);

            // The card was inflated with no parent, so it gets its LinearLayout params from
            // recContainer during addView. That is why the cast and the 15 dp bottom margin come
            // after the view is added.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.setMargins(0, 0, 0, DisplayUtils.dpToPx(this, 15.0F));
            itemView.setLayoutParams(params);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the card's loop index, so a tap maps straight back to
                    // userRecs; e.g. tapping the third card sets selectedIndex to 2.
                    selectedIndex = (Integer) v.getTag();
                    updateSelection();
                }
            });
        }
        // Runs once after all cards exist, so the starting state of -1 shows every card unselected
        // and disables bind.
        updateSelection();
    }

    private void initViews() {
        getTitleBar().setTitle("绑定账号推荐");
        recContainer = findViewById(R.id.llyt_rec_container);

        bindButton = findViewById(R.id.btn_rec_bind);
        bindButton.setOnClickListener(this);

        createButton = findViewById(R.id.tv_rec_create);
        createButton.setOnClickListener(this);
        // The loading dialog is created here with an empty message, so showLoading and
        // setupContainer only toggle it.
        loadingDialog = DialogHelper.createLoadingDialog(this, "");


        ((TextView) findViewById(R.id.tv_rec_desc)).setText(Html.fromHtml("根据你的手机关联到如下淘号猪账号，绑定后可同步账号交易数据，<font color=\"#303133\"><b>避免数据丢失无法找回。</b></font>"));
    }

    /**
     * 更新选中状态
     */
    private void updateSelection() {
        // Redraws every card, not just the changed ones: the card whose index equals selectedIndex
        // gets the selected icon and background, and all others get the normal ones.
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            ImageView ivSelection = view.findViewById(R.id.iv_rec_select);
            int imgRes, bgRes;
            if (selectedIndex == i) {
                imgRes = R.mipmap.user_rec_select;
                bgRes = R.drawable.bg_user_rec_select;
            } else {
                imgRes = R.mipmap.user_rec_normal;
                bgRes = R.drawable.bg_user_rec_normal;
            }

            ivSelection.setImageResource(imgRes);
            view.setBackgroundResource(bgRes);
        }
        // Bind is enabled only once a card is chosen; -1 means no choice has been made.
        bindButton.setEnabled(selectedIndex != -1);
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bindButton) {
            // The guard re-checks the list and the index, so a click with no selection does
            // nothing.
            if (userRecs != null && !userRecs.isEmpty() && selectedIndex != -1) {
                submitAccount(userRecs.get(selectedIndex).uid, loginName);
            }
        } else if (v == createButton) {
            // The confirmation text shows the account count, e.g. "3" for three recommendations,
            // or 多 when the list is null or empty.
            String num = "";
            if (userRecs != null && !userRecs.isEmpty()) {
                num = String.valueOf(userRecs.size());
            } else {
                num = "多";
            }
            showHistoryConfirm(num, loginName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rec);

        Intent intent = getIntent();
        if (intent != null) {
            // The mode defaults to 0 when the extra is missing, and 0 sends submissions down the
            // mobile bind path.
            loginMode = intent.getIntExtra("type", 0);
            loginToken = intent.getStringExtra("loginToken");

            // Unchecked cast: the extra must hold a serialized List of UserRec. A missing extra
            // leaves userRecs null, and then no cards are shown.
            userRecs = (List<UserRec>) intent.getSerializableExtra("UserRec");
            loginName = intent.getStringExtra("loginName");
        }

        // initViews must run first, because populateRecList adds cards to recContainer and
        // updateSelection uses bindButton.
        initViews();
        populateRecList();
    }

    private void createRecAccount(final long uid, String loginToken, final String loginName) {
        showLoading();
        // Mobile path: sends the chosen uid, or -1 from the create flow, with the token taken from
        // the Intent.
        LoginApi.mobileLoginBindUid(uid, loginToken, new a_2() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                setupContainer();
                showMtopError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                setupContainer();
                handleLoginResponse(baseOutDo, loginName);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                setupContainer();
                ToastUtils.showToast(UserRecActivity.this, getString(R.string.mtop_system_error));
            }
        });
    }

    //显示创建新账号的确认框,包括取消按钮和继续按钮
    private void showHistoryConfirm(String historyRecCount, final String loginName) {
        DialogHelper.showConfirmCancelDialog(this, "", "系统检测到您有" + historyRecCount + "个历史账号，如不绑定将会丢失所有账号数据。建议您选择最常用的账号或返回选择原来的登录方式登录。",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Continue submits uid -1, the value the create path sends in place of a
                        // real account id.
                        submitAccount(-1L, loginName);
                    }
                }, true);
    }

    /**
     * 开始提交绑定 or 创建新账号
     */
    private void submitAccount(long uid, String loginName) {
        // loginMode 1 selects the external-login bind call; any other value, including the default
        // 0, selects the mobile one.
        if (loginMode == 1) {
            bindRecAccount(uid, loginToken, loginName);
        } else {
            createRecAccount(uid, loginToken, loginName);
        }
    }

    /**
     * Same flow as createRecAccount but through externalLoginBindUid; both pass successful bodies
     * to handleLoginResponse.
     */
    private void bindRecAccount(long uid, final String loginToken, final String loginName) {
        showLoading();
        LoginApi.externalLoginBindUid(uid, loginToken, new a_2() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                setupContainer();
                showMtopError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                setupContainer();
                handleLoginResponse(baseOutDo, loginName);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                setupContainer();
                ToastUtils.showToast(UserRecActivity.this, getString(R.string.mtop_system_error));
            }
        });
    }

    /**
     * Uses the non-empty extraErrMsg from the response data when there is one; otherwise it shows
     * the generic MTOP error string.
     */
    private void showMtopError(JSONObject extraObject) {
        String msg = getString(R.string.mtop_error);
        if (extraObject != null) {
            String tmp = extraObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(tmp)) {
                msg = tmp;
            }
        }
        ToastUtils.showToast(this, msg);
    }

    private void handleLoginResponse(BaseOutDo baseOutDo, String loginName) {
        if (baseOutDo != null) {
            MtopJymAppserverLoginResponse response = (MtopJymAppserverLoginResponse) baseOutDo;
            // Success needs data, result, succData and a non-empty jymSessionId. If any of them is
            // missing, the method falls through to the login-failed toast.
            if (response != null && response.getData() != null && response.getData().result != null) {
                LoginResult loginResponse = response.getData().result;
                if (loginResponse.succData != null && !TextUtils.isEmpty(loginResponse.succData.jymSessionId)) {
                    onLoginSuccess(loginResponse.succData, loginName);
                    return;
                }
            }
        }
        ToastUtils.showToast(this, getString(R.string.login_fail));
    }

    /**
     * 登录成功后执行
     */
    private void onLoginSuccess(LoginUser loginWrapper, String loginName) {
        //jymSessionId不为空
        if (loginWrapper != null && !TextUtils.isEmpty(loginWrapper.jymSessionId)) {
            // The success step is logged before the session is passed to the login service.
            LoginStatLogger.logLoginStep(loginName, "success");
            // The login service receives the user as the Bundle built by toBundle. finish() runs
            // only on this branch, so a failed login leaves the user on this screen.
            ServiceRegistry.getLogin().loginWithParams(loginWrapper.toBundle());
            ToastUtils.showToast(this, getString(R.string.login_succ));

            finish();
        }
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }
}
