/*
 * Supplies the ranking screen's pager with three ranking fragments, created once in the
 * constructor and kept for the adapter's lifetime. Each fragment's tab title is copied from its
 * stat name, so the pager title and the statistics label match.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系排行页面使用的适配器
 */
class SalesRankingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * List order is page order: volume, popularity, decline.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    SalesRankingPagerAdapter(FragmentManager fm) {
        super(fm);

        BaseFragment f = new SalesRankingVolumeFragment();
        f.setTitle(f.getStatName());
        fragmentList.add(f);

        f = new SalesRankingPopularityFragment();
        f.setTitle(f.getStatName());
        fragmentList.add(f);

        f = new SalesRankingDeclineFragment();
        f.setTitle(f.getStatName());
        fragmentList.add(f);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance each time rather than a new one; positions past the list give
        // null.
        return position < CollectionUtils.size(fragmentList)
                ? fragmentList.get(position)
                : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null item fails instanceof, so an out-of-range position falls back to the default
        // title.
        return getItem(position) instanceof BaseFragment ?
                ((BaseFragment)getItem(position)).getTitle()
                : super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
