/*
 * Shows the home screen as a list of layout components fetched from a server, with a built-in
 * layout as a fallback. After the view is inflated, onActivityCreated creates the adapter, shows a
 * loading view and requests the layout. The callback parses the components, filters them and hands
 * them to the adapter, or falls back to the default layout or an empty view. Pull-to-refresh sets
 * the refreshing flag and repeats the request with scrolling paused. A scroll listener dispatches
 * events about reaching the list bottom and fades in a header background, and a notification of
 * type 1 starts a once-a-minute poll that updates entries for the type 15 component.
 */
package com.gallafen.zuhao.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.BundleUtils;
import com.gallafen.library.immersionbar.ImmersionBar;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common.MtopErrorHandler;
import com.gallafen.zuhao.fragment.BaseFragment;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.CommonResponseData;
import com.gallafen.zuhao.third.mtop.pojo.home.MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse;
import com.gallafen.zuhao.ui.home.adapter.HomeModelAdapter;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.view.HomeGameEntranceSuspensionView;
import com.gallafen.zuhao.ui.home.view.HomeNestedPageRefreshLayout;
import com.gallafen.zuhao.ui.home.view.HomePageRefreshLayout;
import com.gallafen.zuhao.ui.home.view.ParentRecyclerView;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.common2.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的fragment
 */
@TagNames("base_biz_home_command")
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomePageRefreshLayout.RefreshListener, Runnable, GundamAdapter {

    /**
     * Created in notifyChildrenForeground, so any method reading it must run after
     * onActivityCreated.
     */
    private HomeModelAdapter adapter;
    private ParentRecyclerView recyclerView;
    private HomeNestedPageRefreshLayout refreshLayout;

    private View emptyView;
    private View reloadView;

    private View rootView;
    private Context activity;
    /**
     * Last component of type 15 seen by parseAndShowLayout; run and onTabChanged poll only while
     * it is non-null.
     */
    private ComponentBean operationBean;
    /**
     * Set by onRefresh and read by the request callbacks to tell a pull-to-refresh apart from the
     * first load; nothing shown here sets it back to false.
     */
    private boolean refreshing;

    private HomeGameEntranceSuspensionView suspensionView;
    /**
     * True while the list is scrolled to its bottom, so the scroll-to-top and tab-state events
     * fire once when the user leaves the bottom, not on every scroll.
     */
    private boolean showSuspension;
    private View topBgView;
    /**
     * Running sum of scaled scroll deltas, used as the numerator of the header background alpha.
     */
    private float scrollOffset;

    private View loadingView;

    /**
     * Returns true unconditionally; how the base class uses this flag is decided outside this
     * class.
     */
    @Override
    protected boolean propagatesToChildren() {
        return true;
    }

    /**
     * Wires listeners onto views that isVisibleToUser has already bound, so it must run after
     * those lookups.
     */
    private void computeForeground() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /**
                 * 首页滑动到底部,通知TabLayout切换状态
                 */
                if (!HomeFragment.this.recyclerView.canScrollVertically(1) && HomeFragment.this.recyclerView.getAdapter().getItemCount() > 1) {

                    showSuspension = true;
                    BundleBuilder bud = new BundleBuilder();
                    bud.putBoolean("showSuspension", showSuspension);
                    Bundle bundle = bud.getBundle();

                    BizEventRegistry.getInstance().dispatchEvent("base_biz_home_change_tab_layout_state", bundle);

                } else if (showSuspension) {

                    // Leaving the bottom first asks the child feed list, named by its page id, to
                    // scroll to top, then reports the new tab layout state.
                    showSuspension = false;
                    BundleBuilder bud = new BundleBuilder();
                    bud.putString("pageId", HomeFragment.this.recyclerView.getChildRecyclerViewPageId());
                    Bundle bundle = bud.getBundle();

                    BizEventRegistry.getInstance().dispatchEvent("base_biz_home_feedsview_scroll_to_top", bundle);

                    BundleBuilder bud1 = new BundleBuilder();
                    bud1.putBoolean("showSuspension", showSuspension);
                    Bundle bundle1 = bud1.getBundle();

                    BizEventRegistry.getInstance().dispatchEvent("base_biz_home_change_tab_layout_state", bundle1);
                }
                // Scrolling is scaled down by 3.5: for example dy 35 adds 10, so with a 200 px
                // background the alpha rises by 0.05. Scrolling up subtracts the same way.
                scrollOffset += dy / 3.5f;

                //实现滑动时逐渐显示
                topBgView.setAlpha(scrollOffset / topBgView.getMeasuredHeight());


            }
        });

        rootView.findViewById(R.id.home_csim_icon).setOnClickListener(this);
        rootView.findViewById(R.id.btn_search_entrance).setOnClickListener(this);
    }


    /**
     * Binds the views from rootView and then calls computeForeground; it reads activity resources,
     * so onCreate must already have run.
     */
    private void isVisibleToUser() {

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh stays off until the first request succeeds or fails, and the callbacks
        // turn it back on.
        refreshLayout.setEnable(false);

        suspensionView = rootView.findViewById(R.id.suspension_view);

        emptyView = rootView.findViewById(R.id.home_empty_view);
        reloadView = emptyView.findViewById(R.id.tv_reload);
        ((FrameLayout.LayoutParams)emptyView.getLayoutParams()).topMargin = AppUtils.dpToPx(45.0f) + StatusBarUtil.getStatusBarHeight(activity.getResources());
        View spaceStatusBar = rootView.findViewById(R.id.space_status_bar_height);
        spaceStatusBar.getLayoutParams();

        View tmpSpaceStatusBar = rootView.findViewById(R.id.tmp_space_status_bar_height);
        tmpSpaceStatusBar.getLayoutParams();

        topBgView = rootView.findViewById(R.id.tmp_layout_bg);

        computeForeground();

    }

    /**
     * Makes the status bar transparent while the content still fits system windows.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Calls showRefreshing only during a pull-to-refresh, so the first load never touches the
     * refresh layout's state.
     */
    private void finishRefreshing() {
        if (refreshing) {
            refreshLayout.showRefreshing();
        }
    }

    /**
     * Sends a fixed layout through the same parsing path as server data, so the fallback is
     * filtered and shown exactly like a real response. Its component list is not empty, so
     * parseAndShowLayout cannot call back into this method again.
     */
    private void loadDefaultLayout() {
        String text = "{\"layout\":{\"components\":[{\"attrs\":[{\"id\":\"4006\",\"imgUrl\":\"https://static-cdn.market.example/operation/image/e11d47f3-a6cc-419c-b455-f4ebe35ae750%2FlALPBFuNamPZHMjM8M0Csg_690_240.png\",\"targetUrl\":\"https://xuanchuan.market-cn.example/p/q/kax9yilv?from=zzbanner2&spm=a2y13.14978997.carousel.0\",\"title\":\"王者新英雄\"},{\"id\":\"4007\",\"imgUrl\":\"https://static-cdn.market.example/operation/image/b4baa28d-20cf-4756-a63a-271de50bdd89%2FlALPBGnDZPb74mTM8M0Csg_690_240.png\",\"targetUrl\":\"https://xuanchuan.market-cn.example/p/q/kadwhfi5?from=zzbanner2&spm=a2y13.14978997.carousel.1\",\"title\":\"优选大神号\"}],\"id\":\"25\",\"name\":\"首页轮播图\",\"type\":\"12\"},{\"attrs\":[{\"id\":\"12006\",\"targetUrl\":\"https://xuanchuan.market-cn.example/p/q/kbkqgrgw?spm=a2y13.14978997.notice.0\",\"title\":\"【更新】快速上号功能介绍 \"},{\"id\":\"4003\",\"targetUrl\":\"https://xuanchuan.market.example/p/q/ka56i0mr?spm=a2y13.14978997.notice.1\",\"title\":\"【推荐】商家出租安全指南\"},{\"id\":\"10003\",\"targetUrl\":\"https://xuanchuan.market.example/p/q/kblu3e4j?spm=a2y13.14978997.notice.2\",\"title\":\"【公告】租号卖家收费标准\"},{\"id\":\"10005\",\"targetUrl\":\"https://xuanchuan.market.example/p/q/k8gzsh4c?spm=a2y13.14978997.notice.3\",\"title\":\"【推荐】租号大卖家进阶指南\"},{\"id\":\"12005\",\"targetUrl\":\"https://xuanchuan.market.example/p/q/k79tdyr0?spm=a2y13.14978997.notice.4\",\"title\":\"【重要】手游无验证码登录指南\"}],\"id\":\"27\",\"name\":\"首页公告栏\",\"type\":\"14\"},{\"attrs\":[{\"id\":\"4005\",\"imgUrl\":\"https://static.market-cn.example/image/201808142005510543%E7%8E%8B%E8%80%85%E8%8D%A3%E8%80%80-128.jpg\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=523b7de4b2504baeb6c0d2b1c3a50e7f&spm=a2y13.14978997.game.0\",\"title\":\"王者荣耀\"},{\"id\":\"4008\",\"imgUrl\":\"https://static.market-cn.example/image/201905080945300540201905080915100810logo-240-240.png\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=6fa6888bc1f341a990d44a3b747d6cc3&spm=a2y13.14978997.game.1\",\"title\":\"和平精英\"},{\"id\":\"4009\",\"imgUrl\":\"https://static.market-cn.example/image/201808142003490208%E7%81%AB%E5%BD%B1%E5%BF%8D%E8%80%85-128.jpg\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=8e7c78d0967e49f6bad7148814aba57b&spm=a2y13.14978997.game.2\",\"title\":\"火影忍者\"},{\"id\":\"4010\",\"imgUrl\":\"https://static.market-cn.example/image/201808142006250705%E6%9E%AA%E6%88%98%E7%8E%8B%E8%80%85-128.jpg\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=7f59906fc10a41e79484901c2aac949b&spm=a2y13.14978997.game.3\",\"title\":\"穿越火线：枪战王者\"},{\"id\":\"4011\",\"imgUrl\":\"https://static.market-cn.example/image/201811072033310608%E4%B8%89%E5%9B%BD%E6%9D%80-240.jpg\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=139f3466b8fa4ba5b2b6a0a99c4ab10b&spm=a2y13.14978997.game.4\",\"title\":\"三国杀\"},{\"id\":\"4012\",\"imgUrl\":\"https://static.market-cn.example/image/201808142004350673qq%E9%A3%9E%E8%BD%A6-128.jpg\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=5683a9f44fca4558a2808a150861a340&spm=a2y13.14978997.game.5\",\"title\":\"QQ飞车手游\"},{\"id\":\"4013\",\"imgUrl\":\"https://static.market-cn.example/image/201807311620030147CF%E7%AB%AF%E6%B8%B8-128.jpg\",\"targetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=43c1135645814c8baa95d6d757ec2424&spm=a2y13.14978997.game.6\",\"title\":\"穿越火线\"},{\"id\":\"4004\",\"imgUrl\":\"https://static-cdn.market.example/operation/image/bcf79ff9-3edb-4b6f-b77e-a6e7d4f3f842%2Flogo-2.png\",\"targetUrl\":\"https://zu.market-cn.example/classify?spm=a2y13.14978997.game.7\",\"title\":\"全部游戏\"}],\"id\":\"28\",\"name\":\"首页游戏\",\"type\":\"13\"},{\"attrs\":[{\"data\":[{\"collectionId\":\"10\",\"subTitle\":\"0.1元/小时起租\",\"targetUrl\":\"https://xuanchuan.market-cn.example/p/q/kbj5bzqk?spm=a2y13.14978997.special.0\",\"title\":\"王者荣耀\"},{\"collectionId\":\"11\",\"subTitle\":\"0.9元/小时起租\",\"targetUrl\":\"https://xuanchuan.market-cn.example/p/q/kbj2gtkl?spm=a2y13.14978997.special.1\",\"title\":\"和平精英\"}],\"imgUrl\":\"https://static-cdn.market.example/operation/image/6f1f7993-0478-43e1-9715-b2c305ab6d2b%2Fimg_text_bg.png\"}],\"id\":\"26\",\"name\":\"双运营位置\",\"type\":\"15\"},{\"attrs\":[],\"id\":\"29\",\"name\":\"首页banner\",\"type\":\"16\"},{\"attrs\":[{\"desc\":\"全水晶大神号\",\"gameTargetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=523b7de4b2504baeb6c0d2b1c3a50e7f&spm=a2y13.14978997.recommended.0\",\"imgUrl\":\"https://static.market-cn.example/image/201808142005510543%E7%8E%8B%E8%80%85%E8%8D%A3%E8%80%80-128.jpg\",\"param\":\"{\\\"type\\\":3,\\\"param\\\":\\\"1540052551380965,1581378034754952,1536556254234709,1583895657588479,1425487739147412,1575982884722868,1566542492848166,1544103705964186,1588595317207035\\\"}\",\"title\":\"王者荣耀\"},{\"desc\":\"玛莎拉蒂\",\"gameTargetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=6fa6888bc1f341a990d44a3b747d6cc3&spm=a2y13.14978997.recommended.1\",\"imgUrl\":\"https://static.market-cn.example/image/201905080945300540201905080915100810logo-240-240.png\",\"param\":\"{\\\"type\\\":1,\\\"param\\\":\\\"https://zu.market-cn.example/gameZone?gameCode=6fa6888bc1f341a990d44a3b747d6cc3&gameName=%E5%92%8C%E5%B9%B3%E7%B2%BE%E8%8B%B1&isNeedRefresh=0&spm=a2y13.13674070.hot_game.d_1&ext=3057c8efb0404092b3e01e1e5f8cf1dd%3D1%2C2%2C3\\\"}\",\"title\":\"和平精英\"},{\"desc\":\"最新S忍\",\"gameTargetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=8e7c78d0967e49f6bad7148814aba57b&spm=a2y13.14978997.recommended.2\",\"imgUrl\":\"https://static.market-cn.example/image/201808142003490208%E7%81%AB%E5%BD%B1%E5%BF%8D%E8%80%85-128.jpg\",\"param\":\"{\\\"type\\\":3,\\\"param\\\":\\\"1568536782396032,1429701114220261,1563930674407135,1546794378092412,1479984192841283,1530420978062611,1533165715994751,1498356667881770,1533539192910251,1590653971080236 \\\"}\",\"title\":\"火影忍者\"},{\"desc\":\"超值大将军\",\"gameTargetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=139f3466b8fa4ba5b2b6a0a99c4ab10b&spm=a2y13.14978997.recommended.3\",\"imgUrl\":\"https://static.market-cn.example/image/201811072033310608%E4%B8%89%E5%9B%BD%E6%9D%80-240.jpg\",\"param\":\"{\\\"type\\\":3,\\\"param\\\":\\\"1516675630897007,1524572253246914,1561776975659857,1540152185545572,1525680872100797,1542886205317650,1529985960755453,1527041574388146,1578475741894020,1567669759808824,1562865650250053\\\"}\",\"title\":\"三国杀\"},{\"desc\":\"至尊王者套\",\"gameTargetUrl\":\"https://zu.market-cn.example/gameZone?gameCode=43c1135645814c8baa95d6d757ec2424&spm=a2y13.14978997.recommended.4\",\"imgUrl\":\"https://static.market-cn.example/image/201807311620030147CF%E7%AB%AF%E6%B8%B8-128.jpg\",\"param\":\"{\\\"type\\\":1,\\\"param\\\":\\\"https://zu.market-cn.example/gameZone?gameCode=7f59906fc10a41e79484901c2aac949b&gameName=%E7%A9%BF%E8%B6%8A%E7%81%AB%E7%BA%BF%EF%BC%9A%E6%9E%AA%E6%88%98%E7%8E%8B%E8%80%85&isNeedRefresh=0&spm=a2y13.13674070.hot_game.d_3\\\"}\",\"title\":\"穿越火线\"}],\"id\":\"30\",\"name\":\"首页推荐商品\",\"type\":\"17\"}],\"layoutId\":\"5\",\"layoutName\":\"租号首页\"}}";
        parseAndShowLayout(text);
    }

    /**
     * The loading layout is inflated once, using the list only for layout params without attaching
     * it, and then reused as the adapter's empty view.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.home_page_item_loading, recyclerView, false);
        }
        adapter.setEmptyView(loadingView);

    }

    /**
     * The reload handler requests again without the loading view and hides the empty view right
     * away.
     */
    private void showEmptyView() {

        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHomeData(false);
                emptyView.setVisibility(View.GONE);
            }
        });

        emptyView.setVisibility(View.VISIBLE);

    }

    /**
     * Fetches the home layout and then, for a logged-in user, requests page 1 of 10 from the
     * uploader's image and file lists. Exceptions from those two calls are swallowed, so they
     * cannot disturb the layout request.
     */
    private void requestHomeData(boolean showLoading) {
        int pageSize = 10;
        int pageNumber = 1;
        HomeLayoutApi.loadConfigShowLayout(showLoading, new CachedMtopRequest.ResultCallback() {

            @Override
            public void onSuccess2(MtopResponse response, BaseOutDo info) {
                LogUtil.logErrorWithTag("cpt", "首页接口请求成功 onSucc");
                // Any successful reply unlocks pull-to-refresh and scrolling, including the
                // scrolling that onRefresh paused.
                refreshLayout.setEnable(true);
                recyclerView.setScrollEnable(true);
                String result = ((MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse) info).getData() == null ? null : ((MtopJymZhAppserverLayoutHomelayoutGetConfigShowLayoutResponse) info).getData().result;
                if (TextUtils.isEmpty(result)) {
                    LogUtil.logErrorWithTag("cpt", "首页接口请求数据有误");
                    // A blank result falls back to the default layout only when the adapter has at
                    // most one item. Content that is already shown is kept.
                    if (adapter.getItemCount() <= 1) {
                        loadDefaultLayout();
                    }
                    finishRefreshing();
                    return;
                }
                parseAndShowLayout(result);

            }

            @Override
            public void onFailure(MtopResponse response, int code) {
                LogUtil.logErrorWithTag("cpt", "首页接口请求失败 fail " + code + " " + response.toString());
                // On the first load a failure shows the default layout with no error handling.
                // Only during a refresh does the error handler run and the empty view appear when
                // nothing else is shown.
                if (!refreshing) {
                    loadDefaultLayout();
                    recyclerView.setScrollEnable(true);
                    refreshLayout.setEnable(true);
                    return;
                }
                MtopErrorHandler handler = new MtopErrorHandler();
                handler.handleResponse(response, code);
                recyclerView.setScrollEnable(true);
                finishRefreshing();
                if (adapter.getItemCount() <= 1) {
                    showEmptyView();
                }
                LogUtil.logErrorWithTag("cpt", "首页接口请求失败 真 · fail");

            }
        });
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            try {
                ServiceRegistry.getUploader().pickImages(false, pageNumber, pageSize, null);
                ServiceRegistry.getUploader().pickFiles(false, pageNumber, pageSize, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads layout.components as a string and parses it into component beans. It keeps components
     * whose attrs list is non-empty, then appends one extra bean built from the type 17
     * component's attrs.
     */
    private void parseAndShowLayout(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject layout = json.getJSONObject("layout");
            String components = layout.getString("components");
            List<ComponentBean> datas = JSON.parseArray(components, ComponentBean.class);
            /*
             * <p> 接口数据为空时
             * 没有缓存数据时加载默认
             */
            if (adapter.getItemCount() <= 1 && datas.size() == 0) {
                loadDefaultLayout();
                return;
            }
            if (adapter.getItemCount() > 1 && datas.size() == 0) {
                refreshLayout.showRefreshing();
                return;
            }
            //去除attr无内容的模块
            List<ComponentBean> tmpArray = new ArrayList<>();
            ComponentBean bottomBean = null;
            // Example with the default layout, types 12, 14, 13, 15, 16, 17: the type 16 component
            // has no attrs and is dropped. The type 13 component follows a type 14 with attrs,
            // which enables adapter scrolling. The list ends up as 12, 14, 13, 15, 17 plus the
            // appended bean.
            for (int i = 0; i < datas.size(); i++) {
                ComponentBean bean = datas.get(i);
                // If several components share type 17 or 15, the last one wins for both bottomBean
                // and operationBean.
                if (bean.getType() == 17) {
                    bottomBean = bean;
                }
                if (bean.getType() == 15) {
                    operationBean = bean;
                }
                // The check i != 0 guards the lookup of the previous component at index i - 1.
                if (13 == bean.getType() && i != 0) {
                    if (14 == datas.get(i - 1).getType() && datas.get(i - 1).getAttrs() != null && datas.get(i - 1).getAttrs().size() > 0) {
                        adapter.setScrolling(true);
                    }
                }
                if (bean.getAttrs() != null && bean.getAttrs().size() > 0) { //attr无内容的模块不显示
                    tmpArray.add(bean);
                }
            }

            if (bottomBean != null) {
                // The type 17 attrs go both to the floating suspension view and to a new type 0
                // bean at the end of the list.
                suspensionView.setDatas(bottomBean.getAttrs());

                ComponentBean componentBean = new ComponentBean(0);
                componentBean.setAttrs(bottomBean.getAttrs());
                tmpArray.add(componentBean);
            }

            adapter.setNewData(tmpArray);
            // Feeds are rebound from the type 17 component only on a refresh; on the first load
            // the adapter's new data alone is used.
            if (refreshing) {
                refreshLayout.showRefreshing();
                if (bottomBean != null) {
                    adapter.bindFeeds(bottomBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logErrorWithTag("cpt", "接口解析出错");
            if (adapter.getItemCount() <= 1) {
                loadDefaultLayout();
            }
        }
    }

    //界面渲染
    public void notifyChildrenForeground() {
        // Order matters here: the adapter must exist before showLoadingView sets its empty view,
        // and it must be bound before the request so its callbacks can fill it.
        adapter = new HomeModelAdapter(recyclerView);
        showLoadingView();
        adapter.bindToRecyclerView(recyclerView);
        requestHomeData(true);
    }

    /**
     * Delegates to the parent list's own refresh.
     */
    public void refreshForeground() {
        recyclerView.refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the host activity as a Context for resource lookups in isVisibleToUser.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout params come from whatever container the
        // fragment host attaches it to.
        rootView = inflater.inflate(R.layout.fragment_home_page, null);
        isVisibleToUser();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first layout load once the views from onCreateView exist.
        notifyChildrenForeground();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-show event fires on resume only while the fragment is not hidden.
        if (visible) {
            ClickTracker.sendPage(false, "home_page_show");
        }
    }

    /**
     * Mirrors the hidden state given to onHiddenChanged. It starts as true, so the first resume is
     * tracked.
     */
    boolean visible = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again also sends the page-show event, because hiding and showing
        // does not call onResume.
        visible = !hidden;
        if (!hidden) {
            ClickTracker.sendPage(false, "home_page_show");
        }
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            // Removes any pending poll posted by run or onTabChanged. Nulling rootView then stops
            // both from posting again.
            rootView.removeCallbacks(this);
            rootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_csim_icon: {
                // Both click handlers are debounced, so rapid repeat taps do not open two pages.
                if (!ClickDebouncer.isFastClick()) {
                    // The support page address includes the logged-in user's id from the login
                    // service.
                    String url = String.format("https://cs-center.support.example/index?self_service=true&uid=%s&instance=YOUR_INSTANCE_ID&pf=145&uc_param_str=einibicppfmivefrlantcunwsssvjbktchnnsnddds#", ServiceRegistry.getLogin().getUserId());
                    WebLauncher.openUrl(url);
                    ClickTracker.sendPage(false, "home_contactservice", "", "", "");
                }
            }
            break;
            case R.id.btn_search_entrance: {
                if (!ClickDebouncer.isFastClick()) {
                    // The search page address is built from the web domain in the cached app
                    // config.
                    WebLauncher.openUrl(AppConfigCache.getConfig(v.getContext()).zu_web_domain + "/searchPage?isNeedRefresh=0&spm=a2y13.13674070.search.d_input");
                    ClickTracker.sendPage(false, "home_search", "", "", "");
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Marks the request as a refresh so the callbacks handle errors and refresh state instead
        // of loading the fallback.
        refreshing = true;

        //暂停上下滑动,待接口更新完毕再恢复
        recyclerView.setScrollEnable(false);
        requestHomeData(false);
    }

    /**
     * Handles the progress-list poll. The reply has the same layout.components shape as the home
     * layout, and its beans go to the adapter as entrance items; any parse error is logged and the
     * old items are kept.
     */
    private class ComponentListCallback extends CachedMtopRequest.ResultCallback {

        @Override
        public void onSuccess2(MtopResponse response, BaseOutDo info) {
            super.onSuccess2(response, info);
            if (info != null && info.getData() != null) {
                try {
                    JSONObject json = new JSONObject(((CommonResponseData) info.getData()).result);
                    JSONObject layout = json.getJSONObject("layout");
                    String components = layout.getString("components");
                    List<ComponentBean> datas = JSON.parseArray(components, ComponentBean.class);
                    adapter.setEntranceItems(datas);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }

        @Override
        public void onFailure(MtopResponse response, int code) {
            super.onFailure(response, code);
        }
    }

    @Override
    public void run() {
        // Each run loads the progress list for the type 15 component's collection ids and reposts
        // itself to run again after 60000 ms (one minute). It stops once rootView is cleared or no
        // type 15 component has been seen.
        if (rootView != null && operationBean != null) {
            HomeLayoutApi.loadProgressList(operationBean.getCollectionIds(), new ComponentListCallback());
            rootView.postDelayed(this, 1 * 60000);
        }
    }

    //当types为非法值时自动处理为不拉取
    public void onTabChanged(int types) {
        // Only type 1 starts polling; any other value is ignored.
        if (types == 1) {
            if (rootView != null && operationBean != null) {
                // Removes any pending run first, so repeated notifications restart one poll chain
                // instead of stacking several.
                rootView.removeCallbacks(this);
                HomeLayoutApi.loadProgressList(operationBean.getCollectionIds(), new ComponentListCallback());
                rootView.postDelayed(this, 1 * 60000);
            }
        }
    }

    @Override
    public void onNotification(Notification notif) {
        super.onNotification(notif);
        // This name matches the class's TagNames value; the int under "type" in the extras picks
        // the tab action.
        if ("base_biz_home_command".equals(notif.name)) {
            int tabType = BundleUtils.getInt(notif.extras, "type");
            onTabChanged(tabType);
        }
    }
}
