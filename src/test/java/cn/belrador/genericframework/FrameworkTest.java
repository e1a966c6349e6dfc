package cn.belrador.genericframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.FrameworkApi;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.NotificationListener;
import cn.belrador.genericframework.ui.BaseActivity;
import cn.belrador.genericframework.ui.BaseFragment;
import cn.belrador.genericframework.ui.FragmentCallback;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void tracksActivitiesAndPushesLaunchedPagesIntoTheHost() {
        FrameworkApi api = Framework.getInstance().getApi();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = controller.get();
        assertSame(host, api.getCurrentActivity());

        Bundle args = new Bundle();
        args.putString("k", "v");
        api.startFragment(BaseFragment.class.getName(), args, false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment page = (BaseFragment) host.getCurrentFragment();
        assertEquals("v", page.getBundleArguments().getString("k"));

        final List<BaseFragment> loaded = new ArrayList<>();
        api.loadFragment(BaseFragment.class.getName(), new FragmentCallback() {
            @Override
            public void onFragmentReady(BaseFragment target) {
                loaded.add(target);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseFragment.class, loaded.get(0).getClass());

        controller.pause().stop().destroy();
        assertEquals(0, api.getTaskStacks().size());
    }

    @Test
    public void notificationsReachListenersUntilUnregistered() {
        FrameworkApi api = Framework.getInstance().getApi();
        final List<String> got = new ArrayList<>();
        NotificationListener listener = new NotificationListener() {
            @Override
            public void onNotification(Notification notification) {
                got.add(notification.extras.getString("v"));
            }
        };
        api.registerNotification("test_event", listener);
        Bundle extras = new Bundle();
        extras.putString("v", "one");
        api.sendNotification(Notification.create("test_event", extras));
        api.sendNotification(Notification.create("other_event", extras));
        api.unregisterNotification("test_event", listener);
        api.sendNotification(Notification.create("test_event", extras));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("one", got.get(0));

        NotificationListener once = new NotificationListener() {
            @Override
            public void onNotification(Notification notification) {
                api.unregisterNotification("test_event", this);
            }
        };
        api.registerNotification("test_event", once);
        api.registerNotification("test_event", listener);
        api.sendNotification(Notification.create("test_event", extras));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
