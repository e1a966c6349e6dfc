/*
 * Drives the home tab, the user centre, the collect tab with its goods and sellers pages, settings
 * and the about page through real activities, against the gateway server GatewayRule runs, with
 * consent set up before each test. Helpers open a bottom tab of a new MainActivity, reach a home
 * category feed or the collect page's sellers page, and lay a list out tall enough that every row
 * has a view holder to tap. Logged-in tests sign in with GatewayRequestTest.login; the phone
 * number selects which account's data the server answers with.
 */
package com.gallafen.zuhao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.Screen;
import com.gallafen.zuhao.activity.LaunchTest;
import com.gallafen.zuhao.activity.MainActivity;
import com.gallafen.zuhao.activity.WVWebActivity;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.entity.login.LoginUser;
import com.gallafen.zuhao.login.ui.UserLoginActivity;
import com.gallafen.zuhao.mtop.GatewayRequestTest;
import com.gallafen.zuhao.ui.home.adapter.CategoryPagerAdapter;
import com.gallafen.zuhao.ui.home.adapter.HomeFeedsDataAdapter;
import com.gallafen.zuhao.ui.home.adapter.HomeModelAdapter;
import com.gallafen.zuhao.ui.home.view.HomeFeedsRecyclerView;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.ui.user.AboutUsActivity;
import com.gallafen.zuhao.ui.user.SettingActivity;
import com.gallafen.zuhao.widget.BottomTabView;

import no.belbezo.uicore.ptr.PtrFrameLayout;
import no.belbezo.uicore.stateview.StateView;

import com.gallafen.zuhao.mtop.GatewayRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Calendar;

/** The home tab and the user pages, fed by the replacement gateway. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndUserTest {

    @Rule
    public final GatewayRule gateway = new GatewayRule();

    @Before
    public void setUp() throws Exception {
        LaunchTest.agreedBefore();
    }

    @Test
    public void homeShowsTheServerLayout() throws Exception {
        assertEquals(12, firstHomeRowType());
    }

    @Test
    public void homeFallsBackToItsBuiltInLayoutWhenTheServerIsDown() throws Exception {
        gateway.server.stop();
        // Stopping the server before MainActivity is built leaves only the built-in layout, whose
        // first row type is the same 12.
        assertEquals(12, firstHomeRowType());
    }

    private int firstHomeRowType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waiting for more than one row, not just an adapter, makes sure the first row is read
        // from a loaded layout.
        GatewayRequestTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return ((HomeModelAdapter) list.getAdapter()).getData().get(0).getType();
    }

    @Test
    public void homeFeedLoadsItsNextPageOnScrollAndAGoodsOpensItsPage() throws Exception {
        HomeFeedsRecyclerView feed = homeFeed(0);
        // The first page holds 30 goods; layOut gives the rows view holders before the tap.
        GatewayRequestTest.await(() -> ((HomeFeedsDataAdapter) feed.getAdapter()).getData().size() == 30);
        layOut(feed);
        Screen.tap(feed.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = LaunchTest.nextRoutedPage();
        assertEquals(WVWebActivity.class.getName(), opened.getComponent().getClassName());
        // The first goods of the feed opens its detail URL in WVWebActivity.
        assertEquals("https://rent-m.market-cn.example/goods/detail?id=2001", opened.getStringExtra("url"));

        // Scrolling to the last of the 30 and laying out again brings the list's end on screen,
        // which loads the next page: 30 becomes 35.
        feed.scrollToPosition(29);
        layOut(feed);
        GatewayRequestTest.await(() -> ((HomeFeedsDataAdapter) feed.getAdapter()).getData().size() == 35);
    }

    @Test
    public void homeCategoryWithoutGoodsShowsTheEmptyView() throws Exception {
        HomeFeedsRecyclerView feed = homeFeed(4);
        // Laying out inside the condition lets each poll find tv_tips once the empty answer has
        // been bound.
        GatewayRequestTest.await(() -> {
            layOut(feed);
            TextView tips = feed.findViewById(R.id.tv_tips);
            return tips != null && "这里已经空空如也".equals(tips.getText().toString());
        });
    }

    /** The feed of one category tab of a freshly opened home page, as a visitor who is not logged in sees it. */
    private static HomeFeedsRecyclerView homeFeed(int tab) throws Exception {
        ServiceRegistry.getLogin().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        GatewayRequestTest.await(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
        // Scrolling to the last row makes the list bind the row holding view_pager before
        // findViewById looks for it.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFeedsRecyclerView) ((CategoryPagerAdapter) pager.getAdapter()).getPage(tab);
    }

    @Test
    public void loggedInUserSeesTheUserCentreAndSwitchesToSeller() throws Exception {
        GatewayRequestTest.login(gateway.server, "13800000001");
        View page4 = openTab(4);
        View mine = page4;

        RecyclerView list = mine.findViewById(R.id.recyclerview);
        GatewayRequestTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // Once rows are shown, the loading view must be gone.
        assertEquals(View.GONE, mine.findViewById(R.id.loading_view).getVisibility());

        Screen.tap(mine.findViewById(R.id.btn_switch));
        // btn_switch moves the user pages' pager to index 1 and stores key_user_is_seller as true.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(DefaultPrefs.getBoolean2("key_user_is_seller", false));
    }

    @Test
    public void aboutPageShowsVersionAndThisYearsCopyright() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        String copyright = ((TextView) about.findViewById(R.id.tv_copyright)).getText().toString();
        // The year is read at run time, so the check holds in any year.
        assertTrue(copyright, copyright.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void collectTabListsGoodsDeletesTheSelectedOnesAndListsSellers() throws Exception {
        GatewayRequestTest.login(gateway.server, "13800000001");
        View page3 = openTab(3);

        View page = page3;
        RecyclerView list = page.findViewById(R.id.recycler_view);
        GatewayRequestTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        int before = list.getAdapter().getItemCount();

        // collection_toolbar_btn enters edit mode; the two row taps select rows, and btn_cancel
        // then deletes the selection.
        Screen.tap(page.findViewById(R.id.collection_toolbar_btn));
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        Screen.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Screen.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Screen.tap(page.findViewById(R.id.btn_cancel));

        // With before at 5, for example, the wait ends at 3, once both selected rows are gone.
        GatewayRequestTest.await(() -> list.getAdapter().getItemCount() == before - 2);

        RecyclerView sellers = sellersPage(page).findViewById(R.id.recycler_view);
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0);
        // sellersPage tapped the second tab, so the pager shows index 1 and that tab is selected.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(tabStrip.getChildAt(1).isSelected());
        // The sellers list is a different RecyclerView from the goods list, though both have the
        // id recycler_view.
        assertTrue(sellers != list);
        GatewayRequestTest.await(() -> sellers.getAdapter() != null && sellers.getAdapter().getItemCount() >= 3);

        // The delete ended edit mode: the sellers page opens out of it, a seller opens its home
        // page, and 编辑 enters edit mode again.
        layOut(sellers);
        View seller = sellers.findViewHolderForAdapterPosition(0).itemView;
        // A hidden tick shows the sellers page is not in edit mode.
        assertEquals(View.GONE, seller.findViewById(R.id.tick).getVisibility());
        Screen.tap(seller);
        assertTrue(LaunchTest.nextRoutedPage().getStringExtra("url").contains("/businessHome?"));
        TextView edit = page.findViewById(R.id.collection_toolbar_btn);
        Screen.tap(edit);
        assertEquals("完成", edit.getText().toString());
    }

    @Test
    public void sellersListLoadsItsNextPageWhenItsFooterShows() throws Exception {
        // This account's sellers list is long enough to have a next page.
        GatewayRequestTest.login(gateway.server, "13800000004");
        RecyclerView sellers = sellersPage(openTab(3)).findViewById(R.id.recycler_view);
        // The first load gives 11 rows; laying out puts the footer on screen, which loads the next
        // page and raises the count to 13.
        GatewayRequestTest.await(() -> sellers.getAdapter() != null && sellers.getAdapter().getItemCount() == 11);
        layOut(sellers);
        GatewayRequestTest.await(() -> sellers.getAdapter().getItemCount() == 13);
    }

    @Test
    public void sellersListShowsTheErrorWhenTheServerCantBeReachedAndRetries() throws Exception {
        LoginUser user = GatewayRequestTest.loginUser(gateway.server, "13800000077");
        String server = System.getProperty("mtop.gateway");
        int closedPort;
        // Binding port 0 and closing the socket at once gives a port with nothing listening, so
        // requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Unreachable before the session is saved, so that no screen the login reloads fills the cache either.
        System.setProperty("mtop.gateway", "http://localhost:" + closedPort);
        ServiceRegistry.getLogin().loginWithParams(user.toBundle());
        StateView state = sellersPage(openTab(3)).findViewById(R.id.state_view);
        GatewayRequestTest.await(() -> state.getState() == StateView.ContentState.ERROR);

        // With the address restored, the retry reaches the server, where this account has no
        // sellers, so the page turns EMPTY.
        System.setProperty("mtop.gateway", server);
        Screen.tap(state.findViewById(R.id.uikit_error_button));
        GatewayRequestTest.await(() -> state.getState() == StateView.ContentState.EMPTY);
    }

    /** The sellers tab's page, after its tab was clicked on the collect page. */
    private static View sellersPage(View page) {
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0);
        Screen.tap(tabStrip.getChildAt(1));
        ViewPager pager = page.findViewById(R.id.view_pager);
        // instantiateItem for position 1 hands back the sellers tab's fragment, whose view is
        // returned.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
    }

    @Test
    public void settingsLogoutEndsTheSession() throws Exception {
        GatewayRequestTest.login(gateway.server, "13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // The logout button sits in the last row, which needs layOut before it has a view holder.
        int last = rows.getAdapter().getItemCount() - 1;
        layOut(rows);
        View logout = rows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_logout);
        Screen.tap(logout);

        // The session ends on the login service first, then the settings screen must close itself.
        GatewayRequestTest.await(() -> !ServiceRegistry.getLogin().isLoggedIn());
        GatewayRequestTest.await(settings::isFinishing);
    }

    @Test
    public void newUsersCollectTabShowsTheEmptyState() throws Exception {
        GatewayRequestTest.login(gateway.server, "13900000009");
        View page3 = openTab(3);

        StateView state = page3.findViewById(R.id.state_view);
        GatewayRequestTest.await(() -> state.getState() == StateView.ContentState.EMPTY);
        TextView text = state.findViewById(R.id.uikit_sub_empty_txt);
        assertEquals("暂无收藏的商品", text.getText().toString());
    }

    @Test
    public void loggedOutUserCentreOffersLogin() throws Exception {
        ServiceRegistry.getLogin().logout();
        View page4 = openTab(4);
        RecyclerView list = page4.findViewById(R.id.recyclerview);
        GatewayRequestTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);

        // In a logged-out user centre, the first row's parent view opens the login screen.
        Screen.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), LaunchTest.nextRoutedPage().getComponent().getClassName());
    }

    @Test
    public void pullingTheCollectionDownRefreshesItAndCompletes() throws Exception {
        GatewayRequestTest.login(gateway.server, "13800000001");
        View page3 = openTab(3);
        RecyclerView list = page3.findViewById(R.id.recycler_view);
        GatewayRequestTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        PtrFrameLayout ptr = page3.findViewById(R.id.ptr_view);
        // A fixed 1080 by 1920 size puts the touch coordinates below inside the layout.
        ptr.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 1080, 1920);

        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 100 and 1500, up at 1500: a 1490 px downward pull, after which
        // refreshing must already have started.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 1500, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, 1500, 0));
        assertTrue(ptr.isRefreshing());
        // Refreshing ends once the reload completes.
        GatewayRequestTest.await(() -> !ptr.isRefreshing());
    }

    @Test
    public void loggedOutCollectTabAsksToLogIn() throws Exception {
        ServiceRegistry.getLogin().logout();
        View page3 = openTab(3);
        StateView state = page3.findViewById(R.id.state_view);
        GatewayRequestTest.await(() -> state.getState() == StateView.ContentState.EMPTY);
        assertEquals("请登录后查看我的收藏记录", ((TextView) state.findViewById(R.id.uikit_sub_empty_txt)).getText().toString());

        // The empty state's button opens the login screen.
        Screen.tap(state.findViewById(R.id.uikit_empty_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), LaunchTest.nextRoutedPage().getComponent().getClassName());
    }

    /** The page of a bottom tab in a freshly opened main screen. */
    private static View openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTabView tabs = main.findViewById(R.id.bottom_tab_view);
        // The idle after the switch lets the tab's fragment be attached before its view is read.
        tabs.switchToTabId(tab, null);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getFragmentByTabId(tab).getView();
    }

    /** Lays a list out tall enough for all its rows, so each has its view holder. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // 1080 by 4000 px is tall enough for the rows these tests tap.
        list.layout(0, 0, 1080, 4000);
    }
}
