/*
 * Shows the user center page as a RecyclerView made of a user row, an order row and menu rows, in
 * a buyer or seller variant picked from the "role" argument. loadData always starts the menu
 * request and, for a logged-in user, also the user info, overview and order requests. Each
 * callback stores its result, sets its loaded flag and calls notifyChildrenForeground, which
 * rebuilds the list through computeForeground once every flag needed for the login state is set.
 * Pull-to-refresh clears the flags and reloads, and a login-status notification clears the cached
 * data and reloads. Coming back to the foreground after the first build refreshes only the user
 * row in place.
 */
package com.gallafen.zuhao.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.alibaba.fastjson.JSON;
import com.gallafen.base.utils.EmptyUtils;
import app.util2.ToastUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.MultipleItemRvAdapter;
import com.gallafen.library.uikit.recyclerview.layoutmanger.CalculateScrollYLinearLayoutManager;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.UserInfo;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.fragment.BaseFragment;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.mtop.MtopErrorHandler;
import com.gallafen.zuhao.third.mtop.pojo.CommonResponseData;
import com.gallafen.zuhao.third.mtop.pojo.user.BuyerOverView;
import com.gallafen.zuhao.third.mtop.pojo.user.MtopUserInfoResponseData;
import com.gallafen.zuhao.third.mtop.pojo.user.OrderInfoBean;
import com.gallafen.zuhao.third.mtop.pojo.user.SellerOverView;
import com.gallafen.zuhao.third.mtop.pojo.user.UserCenterMenu;
import com.gallafen.zuhao.ui.home.view.HomeNestedPageRefreshLayout;
import com.gallafen.zuhao.ui.home.view.HomePageRefreshLayout;
import com.gallafen.zuhao.ui.user.adapter.UserCenterAdapter;
import com.gallafen.zuhao.ui.user.model.UserCenterApi;
import com.gallafen.zuhao.ui.user.model.UserCenterItem;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The tag given here is the same notification name that onNotification checks before reloading.
 */
@TagNames("base_biz_home_login_status_change")
public class UserCenterFragment extends BaseFragment implements HomePageRefreshLayout.RefreshListener {
    /**
     * Disabled in initViews and enabled by the first computeForeground, so pull-to-refresh is not
     * possible before the page has been built once.
     */
    private HomeNestedPageRefreshLayout refreshLayout;
    /**
     * Visible until the first build; its visibility is later read as "has the list been built yet"
     * by computeForeground, loadData and onForeground.
     */
    private View loadingView;
    private RecyclerView recyclerView;

    /**
     * Reset to a fresh empty UserInfo at the start of each loadData, so it is non-null when
     * computeForeground runs unless a callback replaced it with null data.
     */
    private UserInfo userInfo;
    private SellerOverView sellerOverView;
    private BuyerOverView buyerOverView;
    private OrderInfoBean orderInfo;
    private UserCenterMenu userCenterMenu;

    private boolean isSeller = false;

    /**
     * Rebuilt from scratch by each computeForeground; index 0 holds the user row whenever userInfo
     * was non-null at build time, which isVisibleToUser relies on.
     */
    private List<UserCenterItem> items = new ArrayList<>();

    /**
     * One flag per request. Each is set by its callback on success and on failure alike, so a
     * failed request never blocks the build.
     */
    private boolean userInfoLoaded;
    private boolean overviewLoaded;
    private boolean orderLoaded;
    private boolean menuLoaded;

    /**
     * Build gate. A logged-in user needs all four responses, while a logged-out user needs only
     * the menu, because loadData starts no other request in that case.
     */
    private void notifyChildrenForeground() {
        if (ServiceRegistry.getLogin().isLoggedIn()) {
            if (userInfoLoaded && overviewLoaded && orderLoaded && menuLoaded) {
                computeForeground();
            }
        } else {
            if (menuLoaded) {
                computeForeground();
            }
        }
    }

    /**
     * Drops the user info held by this fragment and the one shared through UserCenterApi, so the
     * reload after a login change fetches user data again instead of reusing the previous
     * account's data.
     */
    private void refreshForeground() {
        // reset data;
        UserCenterApi.currentUserInfo = null;
        userInfo = null;
        orderInfo = null;
        buyerOverView = null;
        sellerOverView = null;
        loadData(isSeller);
    }

    /**
     * Rebuilds the whole item list and sets a new adapter rather than updating the old one.
     */
    private void computeForeground() {
        // A GONE loading view means the list was already built once, so this run is a refresh and
        // shows the refresh indicator instead of the loading view.
        if (loadingView.getVisibility() == View.GONE) {
            refreshLayout.showRefreshing();
        }
        loadingView.setVisibility(View.GONE);
        refreshLayout.setEnable(true);
        items.clear();

        int spanSize = 0;

        // user info
        if (this.userInfo != null) {
            // The user row carries the seller or the buyer overview to match the role. The
            // overview may be null when its request failed.
            if (isSeller) {
                items.add(new UserCenterItem(UserCenterItem.TYPE_USER, this.userInfo, sellerOverView, true));
            } else {
                items.add(new UserCenterItem(UserCenterItem.TYPE_USER, this.userInfo, buyerOverView, false));
            }
            spanSize++;
        }

        // order
        if (orderInfo != null && orderInfo.result.size() > 0) {
            items.add(new UserCenterItem(UserCenterItem.TYPE_ORDER, this.orderInfo, isSeller));
            spanSize++;
        }

        // menu
        if (userCenterMenu != null && userCenterMenu.getLayout() != null && userCenterMenu.getLayout().getComponents() !=
                null) {
            // Each layout component becomes its own menu row, in the order the layout lists them.
            for (UserCenterMenu.Components component : userCenterMenu.getLayout().getComponents()) {
                items.add(new UserCenterItem(UserCenterItem.TYPE_MENU, component, isSeller));
            }
            // spanSize counts every row added in this build. Example: a user row (1) plus an order
            // row (1) plus three menu components (3) gives 5, which is stored on the last menu
            // row.
            spanSize += userCenterMenu.getLayout().getComponents().size();
            items.get(items.size() - 1).setSpanSize(spanSize);
        }

        MultipleItemRvAdapter<UserCenterItem, BaseViewHolder> adapter = new UserCenterAdapter(items);
        // finishInitialize is called before setAdapter, so the adapter is fully set up before the
        // RecyclerView first asks it for rows.
        adapter.finishInitialize();
        recyclerView.setAdapter(adapter);
    }

    /**
     * In-place update used by onForeground: it swaps the new user info into the first row and
     * redraws only position 0, leaving order and menu rows untouched.
     */
    private void isVisibleToUser() {
        if (EmptyUtils.isNotEmpty(items)) {
            items.get(0).setUserInfo(userInfo);
            recyclerView.getAdapter().notifyItemChanged(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Role 2 selects the seller page. Any other value, including a missing argument that
        // defaults to 1, selects the buyer page.
        isSeller = 2 == getArguments().getInt("role", 1);
        LogUtil.logDebugWithTag("UserCenterFragment", "current user role isSeller:" + isSeller);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        initViews(view);
        // The first load starts right after the views exist, because loadData and the callbacks
        // read loadingView and recyclerView.
        loadData(isSeller);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clearing all four flags makes notifyChildrenForeground wait for the fresh responses instead
     * of building from a mix of old and new data.
     */
    @Override
    public void onRefresh() {
        userInfoLoaded = false;
        overviewLoaded = false;
        orderLoaded = false;
        menuLoaded = false;
        loadData(isSeller);
    }

    private void loadData(final boolean isSeller) {
        // A fresh empty UserInfo means a logged-out user, or a user whose info request has not
        // returned yet, still gets a user row in the next build.
        userInfo = new UserInfo();

        if (isSeller) {
            // The menu request runs whatever the login state, since the menu is the only section a
            // logged-out user sees.
            UserCenterApi.loadSellerEntrance(true, new CachedMtopRequest.ResultCallback() {
                @Override
                public void onSuccess2(MtopResponse s, BaseOutDo baseOutDo) {
                    super.onSuccess2(s, baseOutDo);
                    CommonResponseData response = (CommonResponseData) baseOutDo.getData();
                    // The response's result field is a JSON string parsed into the menu model.
                    userCenterMenu = JSON.parseObject(response.result, UserCenterMenu.class);
                    LogUtil.logErrorWithTag("UserCenterFragment", "getSellerMenu getLayoutName---" + userCenterMenu.getLayout().getLayoutName());
                    menuLoaded = true;
                    notifyChildrenForeground();
                }

                // On failure a hard-coded seller layout with three component groups is parsed
                // instead, so the page always gets a menu and menuLoaded is still set.
                @Override
                public void onFailure(MtopResponse response, int code) {
                    // fallback menu when the request fails
                    String menuResult = "{\"layout\":{\"components\":[{\"attrs\":[{\"corner\":\"\",\"id\":\"1\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/430d63df-3785-4db7-be25-d9695723bbd9%2Fmy_icon_rent.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListSeller?state=1&isNeedRefresh=0\",\"title\":\"出租中\"},{\"corner\":\"\",\"id\":\"2\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/59de310c-c916-4274-8a7c-7451f169aa67%2Fmy_btn_icon_+receive.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListSeller?state=3&isNeedRefresh=0\",\"title\":\"待确认交易\"},{\"corner\":\"\",\"id\":\"3\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/a74c01be-dc75-4e22-b7dc-0b41497b5631%2Fmy_btn_icon_compete.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListSeller?state=4&isNeedRefresh=0\",\"title\":\"交易成功\"},{\"corner\":\"\",\"id\":\"4\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/33a673a1-6315-4288-a21c-e4ac8e35c825%2Fmy_btn_icon_zhongcai.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListSeller?state=2&isNeedRefresh=0\",\"title\":\"售后中\"}],\"id\":\"19\",\"name\":\"我的订单\",\"type\":\"20\"},{\"attrs\":[{\"corner\":\"\",\"id\":\"1\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/3333942b-8925-4124-b2d2-0c40a99431dd%2Fmy_btn_icon_+putaway.png\",\"targetUrl\":\"https://m.rentmarket.example/goodsManage?status=1&isNeedRefresh=0\",\"title\":\"已上架\"},{\"corner\":\"\",\"id\":\"2\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/154e3688-3d8b-4a5f-9103-e09919f94b6c%2Fmy_btn_icon_freeze.png\",\"targetUrl\":\"https://m.rentmarket.example/goodsManage?status=4&isNeedRefresh=0\",\"title\":\"冻结中\"},{\"corner\":\"\",\"id\":\"3\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/f0be741b-d04c-416c-8e00-ad0564c3f2b1%2Fmy_btn_icon_+sold_out.png\",\"targetUrl\":\"https://m.rentmarket.example/goodsManage?status=6&isNeedRefresh=0\",\"title\":\"已下架\"},{\"corner\":\"\",\"id\":\"4\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/14689298-ff3a-4ca2-80ed-899b26ae89f2%2Fmy_btn_icon_+all.png\",\"targetUrl\":\"https://m.rentmarket.example/goodsManage?status=all&isNeedRefresh=0\",\"title\":\"全部商品\"}],\"id\":\"20\",\"name\":\"我的商品\",\"type\":\"21\"},{\"attrs\":[{\"corner\":\"\",\"id\":\"1\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/82c6c5df-14e9-4e4e-8842-210e9b62ef25%2Fmy_btn_icon_goods.png\",\"targetUrl\":\"https://m.rentmarket.example/goodsShelves?status=0&isNeedRefresh=0\",\"title\":\"我的货架\"},{\"corner\":\"\",\"id\":\"2\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/48e241ec-8aff-47ca-a5bf-66150518a081%2Fmy_btn_icon_self-motion.png\",\"targetUrl\":\"https://m.rentmarket.example/trusteeship/applyList\",\"title\":\"托管租\"},{\"corner\":\"\",\"id\":\"3\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/4160b4a0-81b4-458d-b807-e1a057822dca%2Fmy_btn_icon_self-motion-2.png\",\"targetUrl\":\"https://m.rentmarket.example/sellerCoupon?status=seller&title=%E4%BC%98%E6%83%A0%E5%88%B8%E7%AE%A1%E7%90%86&isNeedRefresh=0\",\"title\":\"代金券管理\"},{\"corner\":\"\",\"id\":\"4\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/ce59bc90-79ec-4404-8e97-bf912fd1fc3d%2Fmy_btn_icon_blacklist.png\",\"targetUrl\":\"https://m.rentmarket.example/blackListManagement\",\"title\":\"黑名单管理\"},{\"corner\":\"\",\"id\":\"5\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/f118107f-c193-43c1-a3e9-17da9a5731ac%2Fmy_btn_icon_homepage.png\",\"targetUrl\":\"https://m.rentmarket.example/businessHome\",\"title\":\"卖家主页\"},{\"corner\":\"\",\"id\":\"6\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/4848493d-4706-48ea-b162-3f32cd2e5a13%2Fmy_btn_icon_bar.png\",\"targetUrl\":\"https://m.rentmarket.example/messageList\",\"title\":\"站内信\"},{\"corner\":\"\",\"id\":\"7\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/d3dca2e5-43a7-4057-9e25-5a46ec1f1e1a%2Fmy_btn_icon_help.png\",\"targetUrl\":\"http://support.rentmarket.example/index/selfservice?instance=rentapp&pf=195&uc_param_str=einibicppfmivefrlantcunwsssvjbktchnnsnddds#/\",\"title\":\"帮助中心\"}],\"id\":\"21\",\"name\":\"我的服务\",\"type\":\"22\"}],\"layoutId\":\"4\",\"layoutName\":\"卖家个人中心\"}}";
                    userCenterMenu = JSON.parseObject(menuResult, UserCenterMenu.class);
                    menuLoaded = true;
                    notifyChildrenForeground();
                }
            });
        } else {
            // Buyer counterpart of the seller menu request, with the same parse and flag handling.
            UserCenterApi.loadBuyerEntrance(true, new CachedMtopRequest.ResultCallback() {
                @Override
                public void onSuccess2(MtopResponse s, BaseOutDo baseOutDo) {
                    super.onSuccess2(s, baseOutDo);
                    CommonResponseData response = (CommonResponseData) baseOutDo.getData();
                    userCenterMenu = JSON.parseObject(response.result, UserCenterMenu.class);
                    LogUtil.logErrorWithTag("UserCenterFragment", "getBuyerMenu getLayoutName---" + userCenterMenu.getLayout().getLayoutName());
                    menuLoaded = true;
                    notifyChildrenForeground();
                }

                // The buyer fallback layout holds two component groups, so a failed request still
                // yields a menu.
                @Override
                public void onFailure(MtopResponse s, int i) {
                    super.onFailure(s, i);
                    // fallback menu when the request fails
                    String menuResult = "{\"layout\":{\"components\":[{\"attrs\":[{\"corner\":\"\",\"id\":\"1\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/2164de53-4352-406a-ae8d-4c8675213ce6%2Fmy_btn_icon_pay.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListBuyer?state=0&isNeedRefresh=0\",\"title\":\"待支付\"},{\"corner\":\"\",\"id\":\"2\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/31178d15-740f-4ed5-8ed5-d7c17be0593e%2Fmy_icon_rent.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListBuyer?state=1&isNeedRefresh=0\",\"title\":\"租用中\"},{\"corner\":\"\",\"id\":\"3\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/97a1477d-290f-4793-b832-30ca17be3816%2Fmy_btn_icon_compete.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListBuyer?state=4&isNeedRefresh=0\",\"title\":\"交易成功\"},{\"corner\":\"\",\"id\":\"4\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/f50fe901-5ef9-469c-a9ea-5bd55e8a46bd%2Fmy_btn_icon_zhongcai.png\",\"targetUrl\":\"https://m.rentmarket.example/orderListBuyer?state=2&isNeedRefresh=0\",\"title\":\"售后中\"}],\"id\":\"17\",\"name\":\"我的订单\",\"type\":\"18\"},{\"attrs\":[{\"corner\":\"\",\"id\":\"1\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/c47262f6-661e-4eeb-9aa3-c6af5c769170%2Fmy_btn_icon_bar.png\",\"targetUrl\":\"https://m.rentmarket.example/messageList\",\"title\":\"站内信\"},{\"corner\":\"\",\"id\":\"2\",\"imgUrl\":\"https://static-cdn.rentmarket.example/operation/image/e7b629bf-1833-49dc-99a5-b5c93506e9fd%2Fmy_btn_icon_help.png\",\"targetUrl\":\"http://support.rentmarket.example/index/selfservice?instance=rentapp&pf=195&uc_param_str=einibicppfmivefrlantcunwsssvjbktchnnsnddds\",\"title\":\"帮助中心\"}],\"id\":\"18\",\"name\":\"我的服务\",\"type\":\"19\"}],\"layoutId\":\"3\",\"layoutName\":\"买家个人中心\"}}";
                    userCenterMenu = JSON.parseObject(menuResult, UserCenterMenu.class);
                    menuLoaded = true;
                    notifyChildrenForeground();
                }
            });
        }

        // Logged-out users stop here; their build is gated on the menu alone.
        if (!ServiceRegistry.getLogin().isLoggedIn()) {
            return;
        }

        UserInfo cachedUser = null;
        // The shared cached user info is reused only before the first build, while the loading
        // view is still showing. Once the page has been built, a reload always asks the server
        // again.
        if (loadingView.getVisibility() != View.GONE && (cachedUser = UserCenterApi.currentUserInfo) != null) {
            userInfo = cachedUser;
            userInfoLoaded = true;
        } else {
            loadUserInfo(false);
        }
        if (isSeller) {
            // Seller overview: a missing or failed response leaves sellerOverView null and still
            // marks the overview as loaded.
            UserCenterApi.loadSellerOverview(false, new CachedMtopRequest.ResultCallback() {
                @Override
                public void onSuccess2(MtopResponse mtopResponse, BaseOutDo mtopOutDo) {
                    if (mtopOutDo != null && mtopOutDo.getData() != null) {
                        CommonResponseData response = (CommonResponseData) mtopOutDo.getData();
                        sellerOverView = JSON.parseObject(response.result, SellerOverView.class);
                        LogUtil.logErrorWithTag("UserCenterFragment", "getGoodsCount:" + sellerOverView.getGoodsCount());
                    }
                    overviewLoaded = true;
                    notifyChildrenForeground();
                }

                @Override
                public void onFailure(MtopResponse mtopResponse, int i) {
                    overviewLoaded = true;
                    notifyChildrenForeground();
                }

            });

            // handleResponse is the error path of this handler. It only marks orders as loaded, so
            // orderInfo keeps whatever value it already had.
            UserCenterApi.loadSellerOrders(new MtopErrorHandler() {
                @Override
                public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo mtopOutDo, Object o) {
                    if (mtopOutDo != null && mtopOutDo.getData() != null) {
                        orderInfo = (OrderInfoBean) mtopOutDo.getData();
                        LogUtil.logDebugWithTag("UserCenterFragment", " getSellerOrder mOrderInfoBean size=" + orderInfo.result.size());
                    }
                    orderLoaded = true;
                    notifyChildrenForeground();
                }

                @Override
                public void handleResponse(int requestId, MtopResponse mtopResponse, Object o, int retryMax) {

                    orderLoaded = true;
                    notifyChildrenForeground();
                }
            });
        } else {
            // Buyer overview, handled the same way as the seller one but stored in buyerOverView.
            UserCenterApi.loadBuyerOverview(false, new CachedMtopRequest.ResultCallback() {
                @Override
                public void onSuccess2(MtopResponse mtopResponse, BaseOutDo mtopOutDo) {
                    if (mtopOutDo != null && mtopOutDo.getData() != null) {
                        CommonResponseData response = (CommonResponseData) mtopOutDo.getData();
                        buyerOverView = JSON.parseObject(response.result, BuyerOverView.class);
                        LogUtil.logErrorWithTag("UserCenterFragment", "mBuyerOverView getTotalCoupon:" + buyerOverView.getTotalCoupon());
                    }
                    overviewLoaded = true;
                    notifyChildrenForeground();
                }

                @Override
                public void onFailure(MtopResponse mtopResponse, int i) {
                    overviewLoaded = true;
                    notifyChildrenForeground();
                }
            });

            // Buyer orders share orderInfo with the seller path; only one of the two runs for a
            // given fragment.
            UserCenterApi.loadBuyerOrders(new MtopErrorHandler() {
                @Override
                public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo mtopOutDo, Object o) {
                    if (mtopOutDo != null && mtopOutDo.getData() != null) {
                        orderInfo = (OrderInfoBean) mtopOutDo.getData();
                        LogUtil.logDebugWithTag("UserCenterFragment", " getBuyerOrder mOrderInfoBean size=" + orderInfo.result.size());
                    }
                    orderLoaded = true;
                    notifyChildrenForeground();
                }

                @Override
                public void handleResponse(int requestId, MtopResponse mtopResponse, Object o, int retryMax) {
                    orderLoaded = true;
                    notifyChildrenForeground();
                }
            });
        }
    }

    /**
     * isVisibleToUser chooses the mode: true updates the existing user row in place, and false
     * takes part in the full build through the loaded flags.
     */
    private void loadUserInfo(final boolean isVisibleToUser) {
        UserCenterApi.loadUserInfoDetail(false, new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse mtopResponse, BaseOutDo mtopOutDo) {
                // On success without data the current user object is kept and the flag and build
                // still go ahead.
                if (mtopOutDo != null && mtopOutDo.getData() != null) {
                    MtopUserInfoResponseData response = (MtopUserInfoResponseData) mtopOutDo.getData();
                    userInfo = response.result;
                    // Also stores the result in the shared UserCenterApi slot, which the next
                    // first load reads through the cached-user branch in loadData.
                    UserCenterApi.currentUserInfo = userInfo;
                    LogUtil.logDebugWithTag("UserCenterFragment", "mUserInfo:" + userInfo);
                }

                userInfoLoaded = true;

                // The in-place path never calls notifyChildrenForeground, so an onForeground
                // refresh does not rebuild the whole list.
                if (isVisibleToUser) {
                    isVisibleToUser();
                } else {
                    notifyChildrenForeground();
                }
            }

            @Override
            public void onFailure(MtopResponse mtopResponse, int i) {
                // A session or privilege error ends here without setting userInfoLoaded;
                // handleSessionError takes over with a logout or a reload.
                if (handleSessionError(mtopResponse)) {
                    return;
                }
                // An in-place refresh keeps the user row already shown.
                if (isVisibleToUser) {
                    return;
                }
                // A failed first load still builds the page, with an empty user object in the user
                // row.
                userInfo = new UserInfo();
                userInfoLoaded = true;
                notifyChildrenForeground();
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // Null until onCreateView has inflated the views, so a foreground event before that does
        // nothing.
        if (loadingView == null) {
            return;
        }

        // Only after the first build and only for a logged-in user; before the first build,
        // loadData is still fetching the user info itself.
        if (ServiceRegistry.getLogin().isLoggedIn() && loadingView.getVisibility() == View.GONE) {
            loadUserInfo(true);
        }
    }

    /**
     * The role stored here is read back in onCreate, where 2 selects the seller page.
     */
    public static UserCenterFragment newInstance(int role) {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("role", role);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        refreshLayout = (HomeNestedPageRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnable(false);
        refreshLayout.setOnRefreshListener(this);
        loadingView = view.findViewById(R.id.loading_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // hostContext is provided by BaseFragment.
        CalculateScrollYLinearLayoutManager layoutManager = new CalculateScrollYLinearLayoutManager(hostContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 登录状态变化时重新加载数据
     */
    public void onUserLogin(LoginUser user) {
        // The LoginUser argument is not read; any login change triggers the same full reload
        // through refreshForeground.
        refreshForeground();
    }

    /**
     * 广播
     */
    @Override
    public void onNotification(Notification notification) {
        super.onNotification(notification);

        if ("base_biz_home_login_status_change".equals(notification.name)) {
            // The logged-in user is rebuilt from the notification extras and passed on, though
            // onUserLogin only triggers the reload.
            LoginUser currentUser = new LoginUser().fromBundle(notification.extras);
            onUserLogin(currentUser);
        }

    }

    /**
     * Returns true for a session-expired or no-privilege code, and the caller then stops its own
     * failure handling. A logged-in user is logged out; otherwise the page reloads through
     * refreshForeground.
     */
    private boolean handleSessionError(MtopResponse response) {
        // The response is checked for null before its return code is compared against the two
        // codes.
        if (response != null && (response.getRetCode().equals("FAIL_SYS_SESSION_EXPIRED") ||
                response.getRetCode().equals("FAIL_BIZ_NO_PRIVILEGE"))) {
            ToastUtils.showToast(BaseApplication.getInstance(), "登录失效，请重新登录");
            if (ServiceRegistry.getLogin().isLoggedIn()) {
                // need logout
                ServiceRegistry.getLogin().logout();
                return true;
            }

            refreshForeground();
            return true;
        }
        return false;
    }
}
