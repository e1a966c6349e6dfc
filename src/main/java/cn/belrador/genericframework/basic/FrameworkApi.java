/*
 * Declares methods only. Beyond BundleDispatcher, it covers the context and the current activity,
 * pushing and popping activities with per-key activity stacks, named notification listeners, and
 * launching fragments and dialog fragments by name.
 */
package cn.belrador.genericframework.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import cn.belrador.genericframework.ui.FragmentCallback;

import java.util.Stack;

/**
 * What the framework offers its host app: the activity stack, the notification bus and page
 * launches. Framework.getInstance().getApi() hands it out.
 */
public interface FrameworkApi extends BundleDispatcher {

    Context getContext();

    Activity getCurrentActivity();

    void pushActivity(Activity activity);

    void popActivity(Activity activity);

    void onActivityStarted(Activity activity);

    /**
     * The SparseArray's keys are ints, and each value is a Stack of activities.
     */
    SparseArray<Stack<Activity>> getTaskStacks();

    void registerNotification(String name, NotificationListener listener);

    void unregisterNotification(String name, NotificationListener listener);

    void sendNotification(Notification notification);

    void startFragment(String name, Bundle args, boolean replace, int launcherMode);

    void startFragmentForResult(String name, Bundle args, IResultListener listener, boolean replace, int launcherMode);

    void startFragmentWithOptions(String name, Bundle args, boolean replace, int flags);

    /**
     * Takes parallel arrays, with one name, argument Bundle and launcher mode per page.
     */
    void sendControl(String[] names, Bundle[] args, int[] launcherModes);

    void showDialogFragment(String name, Bundle args);

    void showDialogFragment(String name, Bundle args, IResultListener listener);

    void injectHost(Fragment fragment);

    void loadFragment(String name, FragmentCallback callback);
}
