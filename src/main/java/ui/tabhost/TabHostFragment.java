package ui.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import pager.PagerTabFragment;

/**
 * A pager whose tabs are picked by id. A tap on a tab goes through the interceptors first; an
 * interceptor that throws keeps the tab from being selected.
 */
public abstract class TabHostFragment extends PagerTabFragment {

    public interface TabInterceptor {
        void intercept(int position, View tabView) throws Exception;
    }

    private final List<TabInterceptor> interceptors = new ArrayList<>();

    protected String getInitTabId() {
        return null;
    }

    @Override
    protected int getInitIndex() {
        int position = getTabPosition(getInitTabId());
        return position < 0 ? 0 : position;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        bindTabClicks();
    }

    @Override
    public void notifyDataSetChange() {
        super.notifyDataSetChange();
        bindTabClicks();
    }

    private void bindTabClicks() {
        for (int i = 0; ; i++) {
            PagerSlidingTabStrip.Tab tab = getTab(i);
            if (tab == null) {
                return;
            }
            final View tabView = tab.getCustomView();
            if (tabView == null) {
                continue;
            }
            final int position = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TabInterceptor interceptor : interceptors) {
                        try {
                            interceptor.intercept(position, tabView);
                        } catch (Exception e) {
                            return;
                        }
                    }
                    onTabClick(position, tabView);
                    selectTab(position, null);
                }
            });
        }
    }

    public void addInterceptor(TabInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    protected void onTabClick(int position, View tabView) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * -1 when no tab has this id.
     */
    public int getTabPosition(String tabId) {
        if (tabId == null) {
            return -1;
        }
        for (int i = 0; getTab(i) != null; i++) {
            if (tabId.equals(getTabId(i))) {
                return i;
            }
        }
        return -1;
    }

    public void selectTab(String tabId, Bundle arguments) {
        selectTab(getTabPosition(tabId), arguments);
    }

    public void selectTabWithoutNotify(String tabId) {
        selectTabWithoutNotify(getTabPosition(tabId));
    }

    public int getCurrentFragmentIndex() {
        return getCurrentItem();
    }
}
