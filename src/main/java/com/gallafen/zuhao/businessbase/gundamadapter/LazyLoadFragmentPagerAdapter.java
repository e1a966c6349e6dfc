/*
 * Supplies a FragmentPagerAdapter with one LoaderFragment per FragmentInfo, each a placeholder
 * holding an empty FrameLayout. Loaders track the user-visible hint, so a page turns foreground
 * only once it has the hint and is resumed. On the first such change the loader creates the real
 * fragment by name, gives it the stored arguments and places it in its container. Loaders push
 * their foreground state down to that child. They also save their FragmentInfo in instance state,
 * so a recreated loader still knows what to load.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.log.TtgLog;

import cn.belrador.genericframework.ui.BaseFragment;
import cn.belrador.genericframework.ui.FragmentCallback;

import java.util.List;

/**
 * 懒加载FragmentPagerAdapter
 * 每页先放一个LoaderFragment，第一次进入前台时才创建真正的Fragment
 */
public class LazyLoadFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The owner: its child fragment manager holds the pages, and it creates each loader.
     */
    private final BaseFragment fragment;
    private final List<FragmentInfo> fragmentInfos;

    public LazyLoadFragmentPagerAdapter(BaseFragment fragment,
                                        List<FragmentInfo> fragmentInfos) {
        // Pages are added to the owner's child fragment manager, not the activity's.
        super(fragment.getChildFragmentManager());
        this.fragment = fragment;
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids let a new adapter on the same child manager find and reuse the existing
        // pages.
        return super.getItemId(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager base class calls this only when its manager has no page for the position yet.
        // The loader gets its info and starts tracking the hint.
        LoaderFragment loader = (LoaderFragment) fragment.createFragment(LoaderFragment.class.getName());
        loader.setFragmentInfo(fragmentInfos.get(position));
        loader.setHintEnabled(true);
        return loader;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }

    public static class LoaderFragment extends BaseBizFragment {
        private FrameLayout container;
        private FragmentInfo fragmentInfo;
        private FragmentCallback loadListener;
        private BaseFragment childFragment;
        /**
         * Set after the first load so later foreground changes do not add a second child.
         */
        private boolean loaded;

        public LoaderFragment() {
            // Set in the constructor so loaders recreated by the system through the empty
            // constructor also track the hint.
            setHintEnabled(true);
        }

        public void setFragmentInfo(
                FragmentInfo fragmentInfo) {
            this.fragmentInfo = fragmentInfo;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // State is not passed to super, so saved child fragments are not restored; the loader
            // rebuilds its child from the saved FragmentInfo on its next foreground.
            super.onCreate(null);
            if (savedInstanceState != null) {
                // A missing or unreadable entry leaves fragmentInfo as it was, possibly null, in
                // which case loadChildFragment does nothing.
                try {
                    this.fragmentInfo = savedInstanceState
                            .getParcelable("key_lazy_load_fragment_info");
                } catch (Exception e) {
                    TtgLog.warn(e);
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            if (this.container == null) {
                this.container = new FrameLayout(getContext());
                // A fixed id gives the child transaction a container to target. The same
                // FrameLayout is reused when the view is recreated.
                this.container.setId(android.R.id.content);
            }
            return this.container;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved so a loader recreated by the framework, which never passes through getItem,
            // still knows its page.
            if (outState != null && fragmentInfo != null) {
                outState.putParcelable("key_lazy_load_fragment_info", fragmentInfo);
            }
        }

        private void loadChildFragment() {

            if (loaded) {
                return;
            }
            if (fragmentInfo == null) {
                return;
            }

            String fragmentName = fragmentInfo.fragmentName;
            Bundle params = fragmentInfo.params;
            childFragment = createFragment(fragmentName);
            childFragment.setBundleArguments(params);
            FragmentManager parentManager = getChildFragmentManager();
            // The tag joins the class name with the instance hash code; commitAllowingStateLoss
            // lets the load go ahead even after state has been saved.
            parentManager.beginTransaction().replace(container.getId(),
                    childFragment, fragmentName + childFragment.hashCode()).commitAllowingStateLoss();
            loaded = true;
            if (loadListener != null) {
                loadListener.onFragmentReady(childFragment);
            }
        }

        @Override
        protected void onForeground() {
            super.onForeground();
            // A loader whose page never gets the hint while resumed never reaches foreground, so
            // its real fragment is never created.
            loadChildFragment();
        }

        @Override
        protected boolean propagatesToChildren() {
            // Lets the loaded child follow the loader's foreground state through
            // notifyChildrenForeground.
            return true;
        }

        @Override
        protected boolean isForegroundTrackingEnabled() {
            return true;
        }

    }


    /**
     * Describes one page: the title returned by getPageTitle, a tag, the class name of the real
     * fragment, and its arguments.
     */
    public static class FragmentInfo implements Parcelable {
        public final String title;
        public final String tag;
        public final String fragmentName;
        public final Bundle params;

        public FragmentInfo(String title, String tag, String fragmentName,
                            Bundle params) {
            this.title = title;
            this.tag = tag;
            this.fragmentName = fragmentName;
            this.params = params;
        }

        @Override
        public String toString() {
            return "FragmentInfo{" +
                    "fragmentName='" + fragmentName + '\'' +
                    ", params=" + params +
                    '}';
        }

        public static final Creator<FragmentInfo> CREATOR = new Creator<FragmentInfo>() {
            @Override
            public FragmentInfo createFromParcel(Parcel in) {
                return new FragmentInfo(in);
            }

            @Override
            public FragmentInfo[] newArray(int size) {
                return new FragmentInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order and read back in the same order by the Parcel
            // constructor; a change on one side needs the same change on the other.
            dest.writeString(this.title);
            dest.writeString(this.tag);
            dest.writeString(this.fragmentName);
            dest.writeBundle(this.params);
        }

        protected FragmentInfo(Parcel in) {
            this.title = in.readString();
            this.tag = in.readString();
            this.fragmentName = in.readString();
            // The class loader lets the bundle unparcel custom types held in params.
            this.params = in.readBundle(FragmentInfo.class.getClassLoader());
        }
    }
}
