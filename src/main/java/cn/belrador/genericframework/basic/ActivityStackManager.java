/*
 * Tracks started activities per task and hands framework calls on to its collaborators. Each task
 * id maps to a stack of that task's activities, and taskOrder holds task ids with the most
 * recently used task on top. pushActivity and popActivity keep both structures in step, so every
 * id in taskOrder has a non-empty stack. getCurrentActivity reads the top of the top task's stack.
 * Routing goes to the Router, fragment work to the FragmentNavigator and notifications to the
 * NotificationCenter, and each must be set before the calls that use it.
 */
package cn.belrador.genericframework.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import cn.belrador.genericframework.ui.FragmentCallback;
import cn.belrador.genericframework.ui.FragmentNavigator;

import java.util.Iterator;
import java.util.Stack;

final class ActivityStackManager implements FrameworkApi {
    Context appContext;
    /**
     * Keyed by Activity.getTaskId(). An entry is removed as soon as its stack empties, so no empty
     * stacks are kept.
     */
    SparseArray<Stack<Activity>> taskStacks = new SparseArray<>();
    /**
     * Each task id appears at most once; the top is the task that most recently received an
     * activity.
     */
    Stack<Integer> taskOrder = new Stack<>();
    /**
     * Last activity pushed. popActivity does not clear it, so it can outlive the activity's
     * removal; it is the fallback when no activity is tracked.
     */
    Activity topActivity;
    FragmentNavigator uiManager;
    Router router;
    NotificationCenter notificationCenter;

    @Override
    public Bundle requestBundle(String id, Bundle args) {
        return router.requestBundle(id, args);
    }

    @Override
    public void dispatch(String action, Bundle value, IResultListener listener) {
        router.dispatch(action, value, listener);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Removing first makes a restart move the activity to the top instead of adding it twice.
        // Example: task 5 holds [A, B] and A restarts; the pop leaves [B], and the push gives [B,
        // A] and puts task 5 on top of taskOrder.
        if (taskStacks.size() > 0) {
            popActivity(activity);
        }
        pushActivity(activity);
    }

    /**
     * Sums the stack sizes of all tasks, so it counts activities across every task, not tasks.
     */
    public synchronized int getActivityCount() {
        int count = 0;
        for (int i = 0; i < taskStacks.size(); i++) {
            int taskId = taskStacks.keyAt(i);
            Stack<Activity> activities = taskStacks.get(taskId);
            if (activities != null) {
                count += activities.size();
            }
        }
        return count;
    }

    /**
     * Deletes the first occurrence of taskId from taskOrder, which is the only one because
     * pushTask keeps ids unique. Does nothing if the id is absent.
     */
    private void removeTask(int taskId) {
        Iterator<Integer> iter = taskOrder.iterator();
        while (iter.hasNext()) {
            if (iter.next() == taskId) {
                iter.remove();
                break;
            }
        }
    }

    public void setRouter(Router router) {
        this.router = router;
    }

    public void setNotificationCenter(NotificationCenter notificationCenter) {
        this.notificationCenter = notificationCenter;
    }

    public void setUiManager(FragmentNavigator manager) {
        this.uiManager = manager;
    }

    private void pushTask(int taskId) {
        Integer curTaskId = taskId;
        if (taskOrder.size() == 0) {
            taskOrder.push(curTaskId);
        } else {
            if (taskOrder.peek() == taskId) {
                // 无需change
                return;
            }
            // Moving the id instead of pushing a second copy keeps each task id once in taskOrder.
            removeTask(taskId);
            taskOrder.push(curTaskId);
        }
    }

    @Override
    public synchronized Activity getCurrentActivity() {
        // With nothing tracked, falls back to the last pushed activity, which is null before any
        // start.
        if (getActivityCount() == 0) {
            return topActivity;
        }

        // A non-zero count means some task has a non-empty stack, so taskOrder is not empty here
        // and its top names the task holding the current activity.
        Integer curTaskId = taskOrder.peek();
        Stack<Activity> curStack = taskStacks.get(curTaskId);
        if (curStack != null) {
            return curStack.peek();
        }
        return null;
    }

    @Override
    public synchronized void pushActivity(Activity activity) {
        int taskId = activity.getTaskId();
        if (taskStacks.get(taskId) == null) {
            taskStacks.put(taskId, new Stack<Activity>());
        }
        taskStacks.get(taskId).push(activity);

        // 记录栈顺序
        pushTask(taskId);
        // topActivity follows every push, whatever the task.
        topActivity = activity;
    }

    @Override
    public synchronized void popActivity(Activity activity) {
        if (taskStacks.size() == 0) {
            return;
        }

        int taskId = activity.getTaskId();
        Stack<Activity> stack = taskStacks.get(taskId);
        if (stack != null && stack.size() > 0) {
            // Stack.remove drops only the first matching entry; an activity that is not in its
            // task's stack leaves the stack unchanged.
            stack.remove(activity);
            // An emptied task is dropped from both structures, so getCurrentActivity never peeks
            // an empty stack.
            if (stack.size() == 0) {
                taskStacks.remove(taskId);
                removeTask(taskId);
            }
        }
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public void unregisterNotification(String name, NotificationListener listener) {
        notificationCenter.removeListener(name, listener);
    }

    @Override
    public void startFragment(String action, Bundle args, boolean needResultListener, int requestCode) {
        // Passes a null result listener; startFragmentForResult is the variant that supplies one.
        uiManager.startFragment(action, args, null, needResultListener, requestCode);
    }

    @Override
    public synchronized SparseArray<Stack<Activity>> getTaskStacks() {
        // Returns the field itself, not a copy; the lock covers only this read, not the caller's
        // later use.
        return taskStacks;
    }

    public void setContext(Context context) {
        this.appContext = context;
    }

    @Override
    public void sendNotification(Notification notification) {
        notificationCenter.postNotification(notification);
    }

    @Override
    public void registerNotification(String name, NotificationListener listener) {
        notificationCenter.addListener(name, listener);
    }

    @Override
    public void sendControl(String[] actions, Bundle[] args, int[] requestCodes) {
        uiManager.startFragments(actions,args,requestCodes);
    }

    @Override
    public void showDialogFragment(String action, Bundle args) {
        showDialogFragment(action, args, null);
    }

    @Override
    public void showDialogFragment(String action, Bundle args, IResultListener resultListener) {
        uiManager.showDialogFragment(action, args, resultListener);
    }

    @Override
    public void startFragmentWithOptions(String action, Bundle args, boolean needResultListener, int requestCode) {
        uiManager.startFragmentWithOptions(action, args, needResultListener, requestCode);
    }

    @Override
    public void startFragmentForResult(String action, Bundle args, IResultListener resultListener, boolean needResultListener, int requestCode) {
        uiManager.startFragment(action, args, resultListener, needResultListener, requestCode);
    }

    @Override
    public void injectHost(Fragment fragment) {
        uiManager.injectHost(fragment);
    }

    @Override
    public void loadFragment(String action, FragmentCallback hostController) {
        uiManager.getFragmentAsync(action,hostController);
    }
}
