/*
 * Builds the ordered list of favorites pages for a ViewPager and serves it to
 * FragmentStatePagerAdapter. The constructor runs init once. init creates the candidate pages
 * keyed by a type number, takes them in the caller's order, then optionally appends the rest.
 * getItem, getCount and getPageTitle all read the resulting fragmentList. Because getItemPosition
 * reports every page as gone, a data-set change makes the pager rebuild its pages.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.news.collect.NewsCollectFragment;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoritePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList = new ArrayList(4);

    public FavoritePagerAdapter(FragmentManager fm, int[] defaultOrder, boolean showAll) {
        super(fm);
        init(defaultOrder, showAll);
    }

    private void init(int[] defaultOrder, boolean showAll) {
        SparseArray tabs = new SparseArray(4);
        tabs.put(0, FavoriteSerialFragment.newInstance());
        tabs.put(1, FavoriteCarFragment.newInstance());
        tabs.put(2, FavoriteUsedCarFragment.newInstance());
        // Keys 3 and 4 are filled only for a logged-in account, so an order entry naming them
        // otherwise finds nothing and is skipped.
        if (AccountManager.getInstance().isLogin()) {
            tabs.put(3, FavoriteVideoFragment.newInstance());
            tabs.put(4, FavoritePostFragment.newInstance());
        }
        tabs.put(5, NewsCollectFragment.newInstance());
        fragmentList.clear();
        if (defaultOrder != null && defaultOrder.length > 0) {
            Fragment fragment;
            for (int orderIndex = 0; orderIndex < defaultOrder.length; ++orderIndex) {
                int type = defaultOrder[orderIndex];
                fragment = (Fragment) tabs.get(type);
                if (fragment != null) {
                    // Removing the entry makes a repeated type in defaultOrder resolve to null the
                    // second time, so each page is added once, and it keeps ordered pages out of
                    // the showAll pass.
                    tabs.remove(type);
                    fragmentList.add(fragment);
                }
            }
        }

        // Append the tabs not listed in defaultOrder
        if (showAll) {
            // SparseArray iterates keys in ascending order, so leftovers follow type order: with
            // order {5, 0} while logged out, the list becomes 5, 0, 1, 2.
            for (int tabIndex = 0; tabIndex < tabs.size(); ++tabIndex) {
                int type = tabs.keyAt(tabIndex);
                Fragment fragment = (Fragment) tabs.get(type);
                if (fragment != null) {
                    fragmentList.add(fragment);
                }
            }
        }

        tabs.clear();
    }

    public Fragment getItem(int position) {
        // Positions past the end yield null rather than throwing.
        return position < CollectionUtils.size(this.fragmentList) ? this.fragmentList.get(position) : null;
    }

    // POSITION_NONE: pages are recreated on every data change
    public int getItemPosition(Object object) {
        return -2;
    }

    public CharSequence getPageTitle(int position) {
        // Pages that are not a BaseFragment get the fixed fallback title.
        return this.getItem(position) instanceof BaseFragment ? ((BaseFragment) this.getItem(position)).getTitle() : "文章";
    }

    public int getCount() {
        return this.fragmentList.size();
    }
}
