package com.gallafen.zuhao.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.BaseCustomActivity;
import com.gallafen.zuhao.common.AppInfo;

import java.util.Calendar;

public class AboutUsActivity extends BaseCustomActivity {
    private TextView versionText;
    private TextView copyrightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getTitleBar().setTitle("关于");
        versionText = (TextView) findViewById(R.id.tv_version);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        // Version name is shown with a "V" prefix.
        versionText.setText("V" +AppInfo.getVersionName(activityContext));
        copyrightText.setText(String.format(getString(R.string.copyright), Calendar.getInstance().get(Calendar.YEAR)) + ", build: 201202111257");
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }
}
