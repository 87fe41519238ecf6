/*
 * Base for list handlers backed by CommonListAdapter. Subclasses fill the shared dataList in
 * loadData, which onCreate runs before CommonList asks for the adapter. createAdapter then hands
 * that same list and the showRightText flag to a new adapter.
 */
package com.zenranix.elrozo.android.core.list;

import android.content.Intent;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

import prefs.KemuStyleManager;

public abstract class AdapterListHandler extends CommonListHandler {
    protected List<CommonListAdapter.ItemData> dataList = new LinkedList<CommonListAdapter.ItemData>();
    protected CommonListAdapter adapter;

    protected boolean showRightText;


    public AdapterListHandler(CommonList activity, Intent intent) {
        super(activity, intent);
    }

    protected abstract void loadData();

    @Override
    public void onCreate() {
        super.onCreate();
        loadData();
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new CommonListAdapter(activity, dataList);
        adapter.setShowRightText(showRightText);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取首页的PageName
     */
    public String getHomePageName() {
        return "驾考首页-" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName();
    }

    /**
     * 构造一个StatName
     */
    public String buildStatName(final String name) {
        // Joins three parts with hyphens: for page name "Tips" and name "tap", the result is the
        // home page name followed by "-Tips-tap".
        return getHomePageName() + "-" + getPageName() + "-" + name;
    }


}
