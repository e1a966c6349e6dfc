/*
 * Keeps what the framework hands a page before launch: the host API, the module entry, the
 * arguments and a result listener. When no host was bound, it falls back to the framework
 * singleton's API. onCreate registers the page under each name in its TagNames annotation, and
 * onDestroy unregisters the same names, so the page hears notifications only between the two.
 * onDestroy also fires any result listener once, with an empty Bundle.
 */
package cn.belrador.genericframework.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.FrameworkApi;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.NotificationListener;
import cn.belrador.genericframework.basic.TagNames;
import cn.belrador.genericframework.module.ModuleCallback;
import cn.belrador.genericframework.module.ModuleEntry;

/**
 * A framework page: launched by name through FragmentNavigator, pushed into its host activity,
 * and on the notification bus for the names its @TagNames gives.
 */
public class BaseFragment extends Fragment implements ModuleCallback, NotificationListener {

    public int enterAnimation;
    public int exitAnimation;

    private FrameworkApi host;
    private ModuleEntry entry;
    private Bundle bundleArguments;
    private IResultListener resultListener;
    private boolean replace;

    @Override
    public void bindHost(FrameworkApi frameworkApi) {
        this.host = frameworkApi;
    }

    @Override
    public void bindEntry(ModuleEntry moduleEntry) {
        this.entry = moduleEntry;
    }

    /** The host given by bindHost, or the framework's for fragments made with new. */
    protected FrameworkApi getFrameworkApi() {
        return host != null ? host : Framework.getInstance().getApi();
    }

    /** Kept in a field: setArguments throws on a fragment that is already added. */
    public void setBundleArguments(Bundle bundle) {
        this.bundleArguments = bundle;
    }

    public Bundle getBundleArguments() {
        if (bundleArguments == null) {
            // Made lazily, so readers never get null. Without an earlier setBundleArguments call,
            // the first call stores a new empty Bundle that later calls share.
            bundleArguments = new Bundle();
        }
        return bundleArguments;
    }

    public void setResultListener(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public boolean isReplace() {
        return replace;
    }

    public void prepareForLaunch() {
    }

    /** The activity this page is pushed into; null for the one on top. */
    public Class getHostActivityClass() {
        return null;
    }

    public String getFragmentTag() {
        // The fully qualified class name, so every instance of one class shares a tag.
        return getClass().getName();
    }

    public boolean hasTransitionAnimation() {
        return enterAnimation != 0 || exitAnimation != 0;
    }

    public BaseFragment createFragment(String className) {
        // Any failure gives null instead of an exception. Failures include an unknown name, a
        // class that is not a BaseFragment, no accessible no-argument constructor, or no API to
        // inject with.
        try {
            BaseFragment fragment = (BaseFragment) Class.forName(className).getDeclaredConstructor().newInstance();
            getFrameworkApi().injectHost(fragment);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the page handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void sendNotification(String name, Bundle extras) {
        FrameworkApi api = getFrameworkApi();
        // Dropped quietly when neither a bound host nor the framework gives an API.
        if (api != null) {
            api.sendNotification(Notification.create(name, extras));
        }
    }

    @Override
    public void onNotification(Notification notification) {
    }

    private String[] tagNames() {
        TagNames tags = getClass().getAnnotation(TagNames.class);
        // Without the annotation the array is empty, so the register and unregister loops do
        // nothing.
        return tags == null ? new String[0] : tags.value();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameworkApi api = getFrameworkApi();
        if (api != null) {
            for (String name : tagNames()) {
                api.registerNotification(name, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FrameworkApi api = getFrameworkApi();
        if (api != null) {
            for (String name : tagNames()) {
                api.unregisterNotification(name, this);
            }
        }
        if (resultListener != null) {
            resultListener.onResult(new Bundle());
            // Cleared after firing so the listener is called at most once.
            resultListener = null;
        }
    }
}
