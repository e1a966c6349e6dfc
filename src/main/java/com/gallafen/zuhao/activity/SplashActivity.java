package com.gallafen.zuhao.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallafen.library.immersionbar.ImmersionBar;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizActivity;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.PerfTimer;
import com.gallafen.zuhao.common2.PermissionHelper;
import com.gallafen.zuhao.manager.PrivacyDialogManager;
import com.gallafen.zuhao.manager.SdkInitManager;

import java.util.Calendar;
import java.util.List;

public class SplashActivity extends BaseBizActivity {

    private TextView copyrightView;

    private void updateFragmentVisibility() {
        // Stops the cold_start timer. A non-positive result is stored as 0, so MainActivity's
        // appStartTime > 0 check falls back to the hot time alone.
        long coldStartTime = PerfTimer.stopTiming("cold_start");      //耗时时间
        PerfTimer.appStartTime = coldStartTime > 0 ? coldStartTime : 0;
        // Stopped in MainActivity.onAttachedToWindow.
        PerfTimer.markStart("hot_start");

        LogUtil.logDebugWithTag("SplashActivity", "coldStartTime= " + coldStartTime);
    }

    private void setupStatusBar() {
        // False from showPrivacyAgreement enters main at once. Otherwise the permission tips
        // appear when the dialog's click listener fires.
        if (!PrivacyDialogManager.showPrivacyAgreement(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPermissionDialog();
            }
        })) {
            enterMain();
        }
    }

    private void initCopyright() {
        copyrightView = (TextView) findViewById(R.id.tv_copyright);
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           //获取年份
        copyrightView.setText(String.format(getString(R.string.copyright), year));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // When the flag is set, the splash forwards only the data URI and finishes, without
        // layout, timers or dialogs.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            handleDeepLink();
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        // 设置状态栏字体颜色
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        updateFragmentVisibility();

        initCopyright();

        setupStatusBar();
    }

    private void handleDeepLink() {
        Intent intent = getIntent();
        Uri param = intent.getData();

        LogUtil.logDebug(String.format("pullUp : %s", (param != null) ? param.toString() : "null"));
        Intent backToMain = new Intent(this, MainActivity.class);

        // MainActivity is started only when a data URI exists; MainActivity.handleIntent then
        // reads that URI.
        if (param != null) {
            backToMain.setData(param);
            startActivity(backToMain);
        }
    }

    @Override
	protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent lets handleDeepLink read the new intent's data rather than the original's.
    	this.setIntent(intent);
    	handleDeepLink();
    }

    private void enterMain() {
        SdkInitManager.initSdk(BaseApplication.getInstance());
        // The hand-off runs 1000 ms later and ends with finish whichever branch runs.
        copyrightView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getStringExtra("main_intent_action");
                    // The push parcel and action are copied so that MainActivity.handleIntent
                    // takes its push branch.
                    if(!TextUtils.isEmpty(action) && "push_msg".equals(action)) {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        mainIntent.putExtra("push_msg", (Parcelable) getIntent().getParcelableExtra("push_msg"));
                        mainIntent.putExtra("main_intent_action", "push_msg");
                        SplashActivity.this.startActivity(mainIntent);
                        finish();

                    }else if (getIntent().getData() != null) {
                        // 从深度链接唤起app，交给主页面处理跳转
                        handleDeepLink();

                    } else {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(mainIntent);
                    }
                }
                finish();
            }
        }, 1000);
    }

    private void showPermissionDialog() {
        PermissionHelper.showPermissionTipsDialog(this, "1", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main is entered whatever the permission result. Both buttons restart hot_start,
                // so MainActivity's measurement starts from the choice rather than from onCreate.
                PermissionHelper.requestPermissions(SplashActivity.this, false, false, false, false, false, "", new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean permissionGrant, List<String> permGainedList) {
                        PerfTimer.markStart("hot_start");
                        enterMain();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerfTimer.markStart("hot_start");
                enterMain();
            }
        });
    }

}
