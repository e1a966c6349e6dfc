/*
 * Routes requests to show fragments or dialog fragments, or to fetch a fragment instance, by name.
 * A name is mapped to a module through the tags given to registerModuleTags, falling back to the
 * registry's default module. If that module is not loaded, the request is queued on it as an
 * operation and loading is started. Otherwise the fragment is looked up, bound to the host
 * provider, configured and launched. Launching either pushes fragments onto the current
 * BaseActivity or starts their host activity with an intent carrying their tags, while the
 * instances wait in a static map that removePendingFragment empties by tag. setModuleRegistry and
 * setHostProvider must be called before any navigation call.
 */
package cn.belrador.genericframework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrador.genericframework.basic.FrameworkApi;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.basic.ServiceLocator;
import cn.belrador.genericframework.basic.StatisticsManager;
import cn.belrador.genericframework.module.ModuleCallback;
import cn.belrador.genericframework.module.ModuleEntry;
import cn.belrador.genericframework.module.ModuleManager;
import cn.belrador.genericframework.module.operation.ActionOperation;
import cn.belrador.genericframework.module.operation.ActivityLaunchTask;
import cn.belrador.genericframework.module.operation.ControlOperation;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 负责Fragment之间的跳转
 */
public class FragmentNavigator {

    /**
     * Assigned by every constructor call, so getInstance returns the most recently constructed
     * navigator.
     */
    private static FragmentNavigator instance;

    /**
     * Static so stashed instances outlive the call that launched them. It is keyed by fragment
     * tag, so a second launch with the same tag before removal replaces the earlier instance.
     */
    private static HashMap<String, BaseFragment> pendingFragments = new HashMap<>(2);
    private FrameworkApi hostProvider;
    private ModuleManager moduleRegistry;
    /**
     * Maps a tag (a fragment name, or a class name for injectHost) to its owning module's name. A
     * later registration of the same tag overwrites the earlier one.
     */
    private HashMap<String, String> moduleTags = new HashMap<>(2);

    public FragmentNavigator() {
        instance = this;
    }

    /**
     * Returns null for an unregistered tag, which getModule then resolves to the default module.
     */
    private String getModuleName(String tag) {
        return moduleTags.get(tag);
    }

    /**
     * Returns the default entry whenever the registry has no match, so callers get null only if
     * the default entry itself is null.
     */
    private ModuleEntry getModule(String moduleName) {
        ModuleEntry module = moduleRegistry.getEntry(moduleName);
        if (module == null) {
            // Can not find a matched module, assign this operation to default module;
            module = moduleRegistry.getDefaultEntry();
        }
        return module;
    }

    public void setModuleRegistry(ModuleManager moduleRegistry) {
        this.moduleRegistry = moduleRegistry;
    }

    public void setHostProvider(FrameworkApi hostProvider) {
        this.hostProvider = hostProvider;
    }

    public void startFragment(final String fragment, @Nullable final Bundle bundle,
                                     final IResultListener listener, final boolean replace,
                                     final int launcherMode) {

        // If the module is not loaded, the whole request, listener included, is queued as an
        // ActivityLaunchTask and loading is started; nothing launches during this call.
        ModuleEntry module = getModule(getModuleName(fragment));
        if (!module.isLoaded()) {
            module.addOperation(new ActivityLaunchTask(fragment, bundle, listener, replace, launcherMode));
            loadIfNeeded(module);
            return;
        }

        BaseFragment fragmentObject = module.findFragment(fragment);
        // An unknown name is dropped silently, and the listener is never called.
        if (fragmentObject == null) {
            return;
        }
        fragmentObject.bindHost(hostProvider);
        // A null bundle skips setBundleArguments, so no arguments are replaced.
        if (bundle != null) {
            fragmentObject.setBundleArguments(bundle);
        }
        fragmentObject.setResultListener(listener);
        fragmentObject.setReplace(replace);
        fragmentObject.prepareForLaunch();
        // The fragment is wrapped in one-element arrays so single and batch launches share
        // launchFragments.
        launchFragments(hostProvider.getCurrentActivity(), new BaseFragment[] {fragmentObject}, new int[] {launcherMode});
    }

    /**
     * Only fragments[0] picks the module, and every name is then looked up in that same module.
     * bundles[i] and launcherModes[i] belong to fragments[i]. An empty fragments array throws
     * ArrayIndexOutOfBoundsException at fragments[0].
     */
    public void startFragments(String[] fragments, Bundle[] bundles, int[] launcherModes) {
        if (fragments.length != bundles.length || fragments.length != launcherModes.length){
            new Throwable("fragment and bundle have different length!");
        }

        ModuleEntry module = getModule(getModuleName(fragments[0]));
        if (!module.isLoaded()) {
            // The raw arrays are queued unresolved as a ControlOperation.
            module.addOperation(new ControlOperation(fragments, bundles, launcherModes));
            loadIfNeeded(module);
            return;
        }

        // Names the module cannot find are skipped together with their launcher modes, so
        // launchFragments only receives resolved fragments.
        BaseFragment[] fragmentsObj = new BaseFragment[fragments.length];
        int[] modes = new int[fragments.length];
        // count is both the number of resolved fragments and the next free slot. For example,
        // names [a, x, b] with x unknown give count 2, fragmentsObj [A, B, null] and modes [ma,
        // mb, 0].
        int count = 0;
        for (int i =0;i < fragments.length;i++) {
            BaseFragment fragmentObject = module.findFragment(fragments[i]);
            if (fragmentObject != null) {
                fragmentsObj[count] = fragmentObject;
                modes[count++] = launcherModes[i];
                fragmentObject.bindHost(hostProvider);
                if (bundles[i] != null) {
                    fragmentObject.setBundleArguments(bundles[i]);
                }
                // Batch launches always use replace = false and set no result listener, unlike
                // startFragment.
                fragmentObject.setReplace(false);
                fragmentObject.prepareForLaunch();
            }
        }
        if (count == 0) {
            return;
        }
        // The trimmed copies have length count, keeping the two arrays in step as launchFragments
        // indexes them together.
        launchFragments(hostProvider.getCurrentActivity(), Arrays.copyOf(fragmentsObj, count), Arrays.copyOf(modes, count));
    }

    /**
     * loadAsync runs only when needsLoad is true. Every caller queues its operation before making
     * this check.
     */
    private void loadIfNeeded(ModuleEntry module) {
        if (module.needsLoad()) {
            module.loadAsync();
        }
    }

    public void showDialogFragment(String dialogFragment, Bundle bundle, IResultListener listener) {
        // This check runs before the module lookup, so a non-BaseActivity means nothing is queued
        // or loaded either.
        if (!(hostProvider.getCurrentActivity() instanceof BaseActivity)) {
            // If activity is not a BaseActivity class, we can not use BaseActivity#showDialog() to show a dialog.
            return;
        }

        ModuleEntry module = getModule(getModuleName(dialogFragment));
        if (!module.isLoaded()) {
            // Uses the ActivityLaunchTask form that carries only the name, bundle and listener.
            module.addOperation(new ActivityLaunchTask(dialogFragment, bundle, listener));
            loadIfNeeded(module);
            return;
        }

        // Like startFragment, a missing dialog is ignored.
        BaseDialogFragment dialogObject = module.findDialogFragment(dialogFragment);
        if (dialogObject == null) {
            return;
        }
        dialogObject.bindHost(hostProvider);
        if (bundle != null) {
            dialogObject.setBundleArguments(bundle);
        }
        dialogObject.setResultListener(listener);
        ((BaseActivity) hostProvider.getCurrentActivity()).showDialog(dialogObject);
    }

    /**
     * Follows the same flow as startFragment but sets no result listener. It goes through
     * launchFragment, which starts an activity instead of pushing onto the current one.
     */
    public void startFragmentWithOptions(final String fragmentName, @Nullable final Bundle bundle,
                                                final boolean replace, final int launcherMode) {
        ModuleEntry module = getModule(getModuleName(fragmentName));
        if (!module.isLoaded()) {
            module.addOperation(new ActivityLaunchTask(fragmentName, bundle, replace, launcherMode));
            loadIfNeeded(module);
            return;
        }
        BaseFragment fragmentObject = module.findFragment(fragmentName);
        if (fragmentObject == null) {
            return;
        }
        fragmentObject.bindHost(hostProvider);
        if (bundle != null) {
            fragmentObject.setBundleArguments(bundle);
        }
        fragmentObject.setReplace(replace);
        fragmentObject.prepareForLaunch();
        FragmentNavigator.this.launchFragment(hostProvider.getCurrentActivity(), fragmentObject, launcherMode);
    }

    /**
     * Maps each tag to moduleName; null or empty tags do nothing.
     */
    public void registerModuleTags(String moduleName, String[] tags) {
        if (tags == null || tags.length == 0) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            moduleTags.put(tags[i], moduleName);
        }
    }

    /**
     * Inject host to a fragment.
     *
     * @param fragment fragment object.
     */
    public void injectHost(Fragment fragment) {
        // Only ModuleCallback fragments are touched. The module is resolved from the fully
        // qualified class name, so unless a tag is registered under that name, the default module
        // is bound.
        if (fragment instanceof ModuleCallback) {
            ModuleCallback fragmentCallback = (ModuleCallback) fragment;
            fragmentCallback.bindHost(hostProvider);
            fragmentCallback.bindEntry(getModule(getModuleName(fragmentCallback.getClass().getName())));
        }
    }

    public void getFragmentAsync(final String fragmentName, final FragmentCallback callback) {
        // An empty name or a null callback returns without any callback.
        if (TextUtils.isEmpty(fragmentName)) {
            return;
        }
        if (callback == null) {
            return;
        }

        ModuleEntry module = getModule(getModuleName(fragmentName));
        if (!module.isLoaded()) {
            // The callback travels inside the queued ActionOperation and is not invoked here.
            module.addOperation(new ActionOperation(fragmentName, callback));
            loadIfNeeded(module);
            return;
        }

        final BaseFragment f = module.findFragment(fragmentName);
        // A name the loaded module cannot find produces no callback at all.
        if (f == null) {
            return;
        }
        f.bindHost(hostProvider);
        // Posting to the main looper means the callback runs later, never inside getFragmentAsync,
        // even when this is called on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFragmentReady(f);
            }
        });
    }

    /**
     * Both arrays must be non-empty and of equal length, and the host class comes from target[0]
     * only. A live, non-finishing BaseActivity of exactly that class that allows pushes gets every
     * fragment pushed in order; the other cases start the host activity, push onto the current
     * activity, or only report the fragments.
     */
    private void launchFragments(Activity activity, BaseFragment[] target, int[] launcherMode) {
        Class hostClass = target[0].getHostActivityClass();
        if (activity != null) {
            // Uses getClass() equality rather than instanceof, so a subclass of the host class
            // does not count as a match.
            if (!activity.isFinishing() && activity.getClass() == hostClass && activity instanceof BaseActivity) {
                //baseActivity contains fragment class, push to stack
                BaseActivity baseActivity = (BaseActivity) activity;
                // When canPushFragment is false, control falls through to the branches below; with
                // a host class, a new host activity is then started.
                if (baseActivity.canPushFragment()) {
                    for (int i = 0; i < target.length; i++) {
                        baseActivity.pushFragment(target[i], launcherMode[i]);
                    }
                    return;
                }
            }

            // Reached when the activity is finishing, of another class, or refused pushes. If
            // there is no host class and the activity is not a BaseActivity, nothing is launched.
            if (hostClass != null) {
                String[] tags = new String[target.length];
                for (int i = 0; i < target.length; i++) {
                    // Instances go into the static map keyed by tag, because only the tag strings
                    // travel in the intent.
                    pendingFragments.put(target[i].getFragmentTag(), target[i]);
                    tags[i] = target[i].getFragmentTag();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(activity, hostClass);
                // The ftag (String[]) and launcherMode (int[]) extras line up index by index.
                intent.putExtra("ftag", tags);
                intent.putExtra("launcherMode", launcherMode);
                activity.startActivity(intent);

                // The transition comes from the last fragment; passing 0, 0 turns off the activity
                // transition animation.
                if (target[target.length - 1].hasTransitionAnimation()) {
                    activity.overridePendingTransition(target[target.length - 1].enterAnimation, target[target.length - 1].exitAnimation);
                } else {
                    activity.overridePendingTransition(0, 0);
                }
            } else if (activity instanceof BaseActivity && !activity.isFinishing()) {
                // no host activity class given, push into the current BaseActivity
                for (int i = 0; i < target.length; i++) {
                    ((BaseActivity) activity).pushFragment(target[i], launcherMode[i]);
                }
            } else if (activity instanceof BaseActivity && activity.isFinishing()) {
                // host activity is finishing, report the fragments instead of pushing them
                StringBuffer sb = new StringBuffer();
                for (BaseFragment fragment : target) {
                    sb.append(fragment.getFragmentTag()).append(",");
                }
                // Drops the trailing comma; target is non-empty, so tags A and B give "A,B".
                sb.deleteCharAt(sb.length() - 1);
                // The fragments are only reported, as event act_has_destroy_push_fragment with
                // their tags under fragment_name; they are not shown.
                StatisticsManager track = ServiceLocator.getInstance().getService(StatisticsManager.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("fragment_name", sb.toString());
                track.reportEvent("act_has_destroy_push_fragment", params);
            }
        } else //base activity == null
        {
            // With no current activity, the host provider's context starts the host activity, and
            // no transition override is applied.
            if (hostClass != null) {
                String[] tags = new String[target.length];
                for (int i = 0; i < target.length; i++) {
                    pendingFragments.put(target[i].getFragmentTag(), target[i]);
                    tags[i] = target[i].getFragmentTag();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(hostProvider.getContext(), hostClass);
                intent.putExtra("ftag", tags);
                intent.putExtra("launcherMode", launcherMode);
                /* Starting an activity from a non-Activity context needs a new task. */
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostProvider.getContext().startActivity(intent);
            } else {
                // With neither an activity nor a host class, the fragments have nowhere to be
                // shown, so this fails with an exception.
                throw new RuntimeException("Framework can't handle startFragment: baseActivity == null && hostActivity == null");
            }
        }
    }

    /**
     * Single-fragment launch used by startFragmentWithOptions; it never pushes. A missing host
     * class falls back to the current activity's class, so a new instance of that activity is
     * started; with no activity either, the call returns.
     */
    private void launchFragment(Activity activity, BaseFragment target, int launcherMode) {

        Class hostClass = target.getHostActivityClass();
        if (hostClass == null) {
            if (activity == null) {
                return;
            }
            // fall back to the current activity as host
            hostClass = activity.getClass();
        }
        //save fragment instance as a candidate.
        pendingFragments.put(target.getFragmentTag(), target);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity != null ? activity : hostProvider.getContext(), hostClass);
        intent.putExtra("ftag", new String[]{
                target.getFragmentTag(),
        });
        // The launcherMode extra is always 0 here; the caller's launcherMode is applied through
        // setFlags as the intent's flag set instead.
        intent.putExtra("launcherMode", new int[]{
                0
        });
        intent.setFlags(launcherMode);
        // addFlags keeps the bits already set from launcherMode.
        if (activity == null) {
            /* Starting an activity from a non-Activity context needs a new task. */
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            hostProvider.getContext().startActivity(intent);
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 取出并移除暂存的Fragment
     */
    static BaseFragment removePendingFragment(String tag) {
        // Each stashed instance can be taken out once; a second call with the same tag returns
        // null.
        return pendingFragments.remove(tag);
    }

    /**
     * Null until a FragmentNavigator has been constructed.
     */
    static FragmentNavigator getInstance() {
        return instance;
    }

    /**
     * Loads the tag's module synchronously. An empty tag is ignored, and an unregistered tag loads
     * the default module.
     */
    public void initModule(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        ModuleEntry module = getModule(getModuleName(tag));
        if (module != null) {
            module.loadSync();
        }
    }
}
