/*
 * Supplies a ViewPager with pages from a caller-owned list of IBaseFragment instances, each used
 * as a Fragment, and lets that list be replaced through updateData. After a replacement,
 * getItemPosition reports stale fragments as gone, instantiateItem adds list fragments the pager
 * did not produce itself, and destroyItem removes fragments through the manager at once, so the
 * pages follow the current list.
 */
package com.mimeria.teacher.home.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mimeria.teacher.IBaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<IBaseFragment> mFragments;
    private FragmentManager mFragmentManager;

    public FragmentAdapter(FragmentManager fm, List<IBaseFragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if (null != mFragments) {
            return mFragments.size();
        }
        return 0;
    }

    public void updateData(List<IBaseFragment> fragmentList) {
        if (fragmentList == null) return;
        // The list given to the constructor is cleared and refilled in place, so the caller's list
        // object changes too.
        mFragments.clear();
        mFragments.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) { //viewPager使用notifyDataSetChanged()
        Fragment fragment = (Fragment) object;
        // Fragments that are no longer in the list, or not attached, return POSITION_NONE, so the
        // pager destroys them after notifyDataSetChanged. Fragments that are kept move to their
        // new index.
        if (fragment.isAdded() && mFragments.contains(object)) {
            return mFragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment newFragment = mFragments.get(position);
        // super may return a fragment it created or restored earlier for this position. When that
        // is not the list's current entry, the list's fragment is added to the container
        // synchronously and returned instead.
        if (fragment == newFragment) {
            return fragment;
        } else {
            mFragmentManager
                    .beginTransaction()
                    .add(container.getId(), newFragment)
                    .commitNowAllowingStateLoss();
            return newFragment;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Removed at once with state loss allowed, so the fragment is gone before any later page
        // is instantiated.
        mFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public Parcelable saveState() {
        // With null saved state, the pager keeps no fragment states of its own across recreation.
        return null;
    }
}
