/*
 * Hosts the collection screen: a tab bar over a lazily loaded pager with a goods tab and a seller
 * tab. The toolbar button toggles the shared CollectionEditState and broadcasts the new value as
 * "private_collection_editing_status_change". The sub-fragments listen for that event, and this
 * page also receives it to relabel the button. Anchors choose a tab through applyWithCallback,
 * which setupViewPager and onForeground trigger after the pager exists.
 */
package com.gallafen.zuhao.collextion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.base.utils.BundleBuilder;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizRootViewFragment;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.LazyLoadFragmentPagerAdapter;
import com.gallafen.zuhao.collextion.tracking.CollectionTracker;
import com.gallafen.zuhao.anchor.Anchor;
import com.gallafen.zuhao.anchor.AnchorCallback;
import com.gallafen.zuhao.anchor.AnchorHandler;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.framework.stat.TrackCodes;
import com.gallafen.zuhao.res.LayoutIds;

import app.util2.BundleUtils;

import java.util.ArrayList;
import java.util.List;

import no.belbezo.uicore.tablayout.TabLayout;

/**
 * 我的收藏页 - 收藏首页
 */
@TagNames({"private_collection_editing_status_change"})
public class IndexCollectionFragment extends BaseBizRootViewFragment {

    TabLayout tabLayout;

    ViewPager viewPager;

    TextView editButton;

    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = new ArrayList<>();

    private LazyLoadFragmentPagerAdapter pagerAdapter;

    private int tabCount;

    @Override
    protected boolean propagatesToChildren() {
        return true;
    }

    private int getLayoutId() {
        return LayoutIds.fragment_collection;
    }

    // tabCount must be set here because applyWithCallback uses it for bounds checks. The anchor is
    // resolved only after the adapter is attached, so the page it selects exists.
    private void setupViewPager() {
        fragmentInfos.clear();
        fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("商品", "page_collection_goods", CollectionGoodsSubFragment.class.getName(), new Bundle()));
        fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("卖家", "page_collection_seller", CollectionSellerSubFragment.class.getName(), new Bundle()));
        tabCount = fragmentInfos.size();
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfos);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (anchor.isValid()) {
            anchor.resolve(this);
        }
    }

    @Override
    public void onRootViewCreated() {
        tabLayout = (TabLayout) findView(CollectionViewIds.tabLayout);
        viewPager = (ViewPager) findView(CollectionViewIds.view_pager);
        editButton = (TextView) findView(CollectionViewIds.collection_toolbar_btn);
        editButton.setText("编辑");
        // The shared flag is toggled first and its new value is sent, so every receiver sets the
        // same explicit mode instead of toggling on its own.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEditState.getInstance().toggleEditing();

                final BizEventRegistry bizEventRegistry = BizEventRegistry.getInstance();

                BundleBuilder params = new BundleBuilder();
                params.putBoolean("isEditing", CollectionEditState.getInstance().isEditing());
                bizEventRegistry.dispatchEvent("private_collection_editing_status_change",
                        params.getBundle());
            }
        });

        setupViewPager();

        // 点击tab的事件监听
        tabLayout.setOnTabClickedListener(new TabLayout.OnTabClickedListener() {
            @Override
            public void onTabClicked(TabLayout.Tab tab) {
                // Whether the goods tab was hit is judged by the tab title text. The reported
                // position is 1-based.
                boolean goodTab = "商品".equals(tab.getTitle());
                String trackCode = TrackCodes.build("tab", String.valueOf(tab.getPosition() + 1));
                CollectionTracker.trackTabClick(getPageName(), trackCode, goodTab);
            }
        });

        // PV stat
        CollectionTracker.trackPageShow(getPageName(),
                TrackCodes.build("", ""),
                ServiceRegistry.getLogin().isLoggedIn(),
                0,
                0);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the collection layout when getLayoutId yields 0.
        int layoutId = getLayoutId() == 0 ? LayoutIds.fragment_collection : getLayoutId();
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // The anchor is re-applied each time the page comes to the foreground.
        if (anchor.isValid()) {
            anchor.resolve(this);
        }
    }

    @Override
    public void onNotification(Notification notification) {
        super.onNotification(notification);
        if (notification == null) {
            return;
        }

        if ("private_collection_editing_status_change".equals(notification.name)) {
            if (notification.extras != null && notification.extras.containsKey("isEditing")) {
                boolean isEditing = BundleUtils.getBoolean(notification.extras, "isEditing");
                // An explicit value (a delete ends edit mode) brings the shared state along, so
                // pages built later and the next 编辑 tap start from it.
                if (CollectionEditState.getInstance().isEditing() != isEditing) {
                    CollectionEditState.getInstance().toggleEditing();
                }
                // The button reads "完成" while editing and "编辑" otherwise.
                editButton.setText(isEditing ? "完成" : "编辑");
            } else {
                // Without an explicit value, the label flips based on its current text.
                String txt = editButton.getText().toString();
                editButton.setText("完成".equals(txt) ? "编辑" : "完成");
            }
        }
    }

    @Override
    public String getPageName() {
        return "native_favorite";
    }

    @Override
    public void applyWithCallback(Anchor anchor, AnchorCallback callback) {
        super.applyWithCallback(anchor, callback);
        if (fragmentInfos == null || fragmentInfos.size() <= 0 || anchor == null) {
            callback.onFailure();
            return;
        }

        // anchor1 is 1-based. With two tabs only 1 and 2 pass; for example, 2 opens the seller tab
        // at index 1, while 0 or 3 fail.
        int anchor1 = anchor.getAnchor1();

        if (anchor1 - 1 < 0 || anchor1 - 1 > tabCount - 1) {
            callback.onFailure();
            return;
        }

        // The page gets its own copy of the anchor if it handles anchors. Only then is it made
        // current and success reported.
        Fragment fragment = pagerAdapter.getItem(anchor1 - 1);
        if (fragment instanceof AnchorHandler) {
            ((AnchorHandler) fragment).apply(anchor.copy());
        }
        viewPager.setCurrentItem(anchor1 - 1);
        callback.success();
    }
}
