/*
 * Pages over a list of fragments handed in by the caller: the page count is the list size and each
 * position returns the fragment at that index. The overridden destroy, instantiate and
 * view-matching methods only delegate to FragmentPagerAdapter, so fragment creation and reuse work
 * as in the base class.
 */
package com.gallafen.zuhao.ui.user.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MineViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so changes to the caller's list change what getCount and getItem return.
     */
    private List<Fragment> fragments;

    public MineViewPagerAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view,object);
    }
}
