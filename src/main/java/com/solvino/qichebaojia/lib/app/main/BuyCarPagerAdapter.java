/*
 * Supplies the three buy-car pages in a fixed order: NewEnergyFragment, OldHomePageFragment and
 * CarLibraryFragment. All three are created once in the constructor and kept in a list, so getItem
 * returns the same instance on every call. Tab titles come from each page's BaseFragment.getTitle.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.homepage.OldHomePageFragment;
import com.solvino.qichebaojia.lib.app.newenergy.NewEnergyFragment;
import com.solvino.qichebaojia.lib.app.quotation.CarLibraryFragment;

import java.util.ArrayList;
import java.util.List;

public class BuyCarPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public BuyCarPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentList = new ArrayList<>(3);
        fragmentList.add(NewEnergyFragment.newInstance());
        fragmentList.add(OldHomePageFragment.newInstance());
        fragmentList.add(CarLibraryFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list yields null instead of throwing.
        return position < CollectionUtils.size(fragmentList) ? fragmentList.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page that is not a BaseFragment falls back to PagerAdapter's default title, which is
        // null.
        return getItem(position) instanceof BaseFragment ?
                ((BaseFragment) getItem(position)).getTitle() : super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
