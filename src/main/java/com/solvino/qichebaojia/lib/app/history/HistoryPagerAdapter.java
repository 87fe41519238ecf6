/*
 * Builds the ordered list of history tabs (serial, car and news) for a view pager. The tab types
 * the caller names come first, in the given order, and the remaining types follow. The list is set
 * in the constructor or by a later init call. getItemPosition makes the pager recreate its pages
 * after a data change.
 */
package com.solvino.qichebaojia.lib.app.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.news.NewsHistoryHelper;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史Fragment Adapter
 */
public class HistoryPagerAdapter extends FragmentStatePagerAdapter {


    private List<Fragment> fragmentList = new ArrayList<>(3);

    public HistoryPagerAdapter(FragmentManager fragmentManager, int[] historyFilterTypes){
        super(fragmentManager);
        init(historyFilterTypes);
    }

    /**
     * Each call creates new fragment instances and replaces the whole list. A requested type's
     * entry is removed on first use, so a repeated type is added only once and an unknown type is
     * skipped.
     */
    public void init(int[] historyFilterTypes) {
        // keys are history types: 0 serial, 1 car, 3 news
        SparseArray<Fragment> fragmentSparseArray = new SparseArray<>(3);
        fragmentSparseArray.put(0, HistorySerialFragment.newInstance());
        fragmentSparseArray.put(1,HistoryCarFragment.newInstance());
        fragmentSparseArray.put(3, NewsHistoryHelper.newHistoryFragment());

        fragmentList.clear();
        // Example: types {3, 0} give news, then serial, then car. A null or empty array leaves
        // everything to the loop below, which gives serial, car, news.
        if (historyFilterTypes != null && historyFilterTypes.length > 0){
            for (int historyFilterType : historyFilterTypes){
                Fragment fragment = fragmentSparseArray.get(historyFilterType);
                if (fragment != null){
                    fragmentSparseArray.remove(historyFilterType);
                    fragmentList.add(fragment);
                }
            }
        }

        // SparseArray keeps its keys in ascending order, so the types that were not requested are
        // appended in key order.
        for (int i = 0;i<fragmentSparseArray.size();i++){
            Fragment fragment = fragmentSparseArray.get(fragmentSparseArray.keyAt(i));
            if (fragment != null){
                fragmentList.add(fragment);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        if(position < CollectionUtils.size(fragmentList)){
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so after
        // notifyDataSetChanged every page is rebuilt from getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any page that is not a BaseFragment gets the fixed fallback title instead of a title of
        // its own.
        return getItem(position) instanceof BaseFragment ? ((BaseFragment)getItem(position)).getTitle() : "文章";
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
