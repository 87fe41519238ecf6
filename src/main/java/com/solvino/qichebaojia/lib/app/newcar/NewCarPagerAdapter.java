/*
 * Builds one NewCarItemFragment per YearAndMonth and serves them to a ViewPager as state-saving
 * pages. init replaces the whole list. getItemPosition returns POSITION_NONE, so after a data-set
 * change every existing page is dropped and recreated from the new list. Page titles come from
 * BaseFragment.getTitle.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.YearAndMonth;

import java.util.ArrayList;
import java.util.List;

public class NewCarPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewCarItemFragment> fragmentList = new ArrayList<>();

    public NewCarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears the list before rebuilding it, so a second init leaves only the second list's
     * fragments.
     */
    public void init(List<YearAndMonth> list) {
        fragmentList.clear();
        for (YearAndMonth item : list) {
            fragmentList.add(NewCarItemFragment.newInstance(item));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (position < CollectionUtils.size(fragmentList)) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the superclass title when getItem returns null or a fragment that is not a
        // BaseFragment.
        return getItem(position) instanceof BaseFragment ? ((BaseFragment) getItem(position)).getTitle() : super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
