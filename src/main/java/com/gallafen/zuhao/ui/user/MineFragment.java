/*
 * Hosts the user centre as a two-page pager, buyer at index 0 and seller at index 1, with a switch
 * that flips between them. The chosen role lives in isSeller and is stored in preferences, so the
 * next creation opens on the same page. onPageSelected is where isSeller, the switch state and the
 * stored flag change. The switch listener only moves the pager. On resume the fragment may prompt
 * about disabled notifications, and on coming to the foreground it refreshes user info and logs an
 * exposure event.
 */
package com.gallafen.zuhao.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.base.utils.NotificationUtils;
import com.gallafen.library.immersionbar.ImmersionBar;
import com.gallafen.library.uikit.widget.SwitchButton;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.PermissionHelper;
import com.gallafen.zuhao.fragment.BaseFragment;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.user.adapter.MineViewPagerAdapter;
import com.gallafen.zuhao.ui.user.model.UserCenterApi;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    private SwitchButton roleSwitch;
    private ViewPager viewPager;
    /**
     * True while the seller page is current. The switch listener reads it before onPageSelected
     * updates it.
     */
    private boolean isSeller;
    private UserCenterFragment buyerFragment;
    private UserCenterFragment sellerFragment;


    @Override
    protected void onForeground() {
        super.onForeground();
        UserCenterApi.refreshUserInfo();
        ClickTracker.commitDetailed("", "user_center_popup_exp", "", "2001", "", "user_center_page");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPageSelected(int position) {
        // Any page other than 1 counts as buyer. The switch is set without an event so its
        // listener does not move the pager again, and the flag is stored so initViews can restore
        // it.
        isSeller = position == 1;
        roleSwitch.setCheckedImmediatelyNoEvent(isSeller);
        DefaultPrefs.putBoolean("key_user_is_seller", isSeller);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the check, so the dialog only appears while this tab is visible.
        if(!isHidden()) {
            notifyChildrenForeground();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar with = ImmersionBar.with(getActivity());
        with.statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }


    private void notifyChildrenForeground() {
        if (!NotificationUtils.isNotificationEnabled(getActivity())) {
            // The dialog shows only when the current time is past the stored value. A stored time
            // later than now holds it back until then.
            long closeTime =  DefaultPrefs.getLong2("key_app_notification_time");
            long currentTime = System.currentTimeMillis();
            if(currentTime - closeTime > 0) {
                PermissionHelper.showNotificationTipsDialog(getActivity());
            }
        }
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.tv_user_name_top);
        roleSwitch = rootView.findViewById(R.id.btn_switch);
        viewPager = rootView.findViewById(R.id.view_pager);
        // The adapter gets the buyer fragment, then the seller fragment, which fixes the
        // index-to-role mapping that onPageSelected uses.
        viewPager.setAdapter(new MineViewPagerAdapter(getChildFragmentManager(), refreshForeground()));
        viewPager.addOnPageChangeListener(this);
        // Buyer is the default, so only a stored seller role moves the pager and sets the switch.
        isSeller = DefaultPrefs.getBoolean2("key_user_is_seller", false);
        if (isSeller) {
            viewPager.setCurrentItem(1);
            roleSwitch.setCheckedImmediatelyNoEvent(true);
        }
        rootView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hostContext, SettingActivity.class));
                ClickTracker.sendPage(true, "my_setting");
            }
        });
        roleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isSeller still holds the old role here, so the pager moves to the opposite page.
                // As buyer (false) it goes to page 1, and then onPageSelected sets isSeller to
                // true. The tracking call likewise sends the old role first and the new role
                // second.
                viewPager.setCurrentItem(isSeller ? 0 : 1);
                ClickTracker.sendPage(true, "my_switchroles", isSeller ? "seller" : "buyer", isSeller ? "buyer" : "seller", null);
            }
        });
    }

    /**
     * Creates fresh buyer (argument 1) and seller (argument 2) fragments and keeps them in fields.
     * The list order sets the page order.
     */
    private List<Fragment> refreshForeground() {
        List<Fragment> fragments = new ArrayList<>();
        buyerFragment = UserCenterFragment.newInstance(1);
        sellerFragment = UserCenterFragment.newInstance(2);
        fragments.add(buyerFragment);
        fragments.add(sellerFragment);
        return fragments;
    }
}
