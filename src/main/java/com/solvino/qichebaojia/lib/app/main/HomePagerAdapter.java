/*
 * Supplies the home ViewPager with three page fragments created once in the constructor: a home
 * page, a car library and a used-car page. The used-car page is configured from the current area
 * and price range. Pages are served from that fixed list by index. Titles come from each
 * BaseFragment's getTitle, with a fixed used-car title at index 2 otherwise.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.homepage.HomePageFragment2;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.homepage.HomePageFragment;
import com.solvino.qichebaojia.lib.app.quotation.CarLibraryFragment;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment ViewPager 适配器
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

        // The price bounds are in units of ten thousand yuan and are cast to int before being
        // multiplied. For example, 8.5 becomes 8, which gives 80000.
        fragmentList = new ArrayList<>(3);
        fragmentList.add(HomePageFragment.newInstance());
        fragmentList.add(CarLibraryFragment.newInstance());
        // 二手车部分
        fragmentList.add(HomePageFragment2.newInstanceWithArgs(
                AreaContext.getInstance().getCurrentAreaCode(),
                AreaContext.getInstance().getCurrentAreaName(),
                // 将万元单位切换成元
                (int)PriceRange.getCurrentPriceRange().getMin() * 10000,
                (int)PriceRange.getCurrentPriceRange().getMax() * 10000));
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        return position < CollectionUtils.size(fragmentList) ? fragmentList.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position) instanceof BaseFragment
                ? ((BaseFragment) getItem(position)).getTitle()
                :
                (position == 2
                        ? "二手车": super.getPageTitle(position));
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

}
