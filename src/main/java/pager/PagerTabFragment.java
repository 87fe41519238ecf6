package pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;
import ui.list.BaseFragment3;

public abstract class PagerTabFragment extends BaseFragment3 {

    private final List<FragmentDelegate> delegates = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager tabPager;
    protected TabFragmentPagerAdapter pagerAdapter;
    private boolean onlyLoadCurrentFragment;
    private boolean fragmentCacheable;
    private boolean notifyPageSelected = true;
    private boolean viewStubInflated;

    protected abstract List<FragmentDelegate> getFragmentDelegates();

    protected int getInitIndex() {
        return 0;
    }

    /**
     * The id of the tab to show first; when set it takes the place of getInitIndex.
     */
    protected String getInitTabId() {
        return null;
    }

    /**
     * A click on the tab at position of the strip.
     */
    protected void onTabClick(int position, View tabView) {
    }

    protected void onPageSelected(int position) {
    }

    /**
     * A tab of the strip became selected or unselected.
     */
    protected void onSelectChange(int position, View tabView, boolean selected) {
    }

    /**
     * Called once the view and its pages are set up, after onInflated has returned, when the
     * fragment is visible to the user (at once, or when it becomes so).
     */
    protected void onViewStubInflate(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is chosen once the subclass's onInflated has returned: onPageSelected
        // may use the views it looks up there.
        int initIndex = getInitIndex();
        String initTabId = getInitTabId();
        if (initTabId != null) {
            for (int i = 0; i < delegates.size(); i++) {
                if (initTabId.equals(getTabId(i))) {
                    initIndex = i;
                }
            }
        }
        if (initIndex > 0 && initIndex < fragments.size()) {
            tabPager.setCurrentItem(initIndex, false);
        }
        viewStubInflated = false;
        if (getUserVisibleHint()) {
            viewStubInflated = true;
            onViewStubInflate(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pagerAdapter != null) {
            // the current page, once the pager has added it, is now shown to the user
            pagerAdapter.setHostShown(true);
            Fragment current = getCurrentFragment();
            if (current != null && current.isAdded()) {
                pagerAdapter.setPrimaryItem(tabPager, tabPager.getCurrentItem(), current);
            }
        }
        if (isVisibleToUser && getView() != null && !viewStubInflated) {
            viewStubInflated = true;
            onViewStubInflate(null);
        }
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
        tabPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        loadFragments();
        if (onlyLoadCurrentFragment) {
            tabPager.setOffscreenPageLimit(1);
        }
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), delegates, fragments);
        pagerAdapter.setFragmentCacheable(fragmentCacheable);
        // A page is shown to the user once this fragment is (a neighbour tab's pages wait).
        pagerAdapter.setHostShown(getUserVisibleHint());
        tabPager.setAdapter(pagerAdapter);
        tabPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lastFragmentIndex = currentFragmentIndex;
                currentFragmentIndex = position;
                if (notifyPageSelected) {
                    PagerTabFragment.this.onPageSelected(position);
                }
            }
        });
        if (tabStrip != null) {
            tabStrip.setViewPager(tabPager);
            tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
                @Override
                public void onTabClick(int position, View tabView) {
                    PagerTabFragment.this.onTabClick(position, tabView);
                }
            });
            tabStrip.setOnTabSelectChangeListener(new PagerSlidingTabStrip.OnTabSelectChangeListener() {
                @Override
                public void onSelectChange(int position, View view, boolean selected) {
                    PagerTabFragment.this.onSelectChange(position, view, selected);
                }
            });
        }
    }

    private void loadFragments() {
        delegates.clear();
        fragments.clear();
        List<FragmentDelegate> list = getFragmentDelegates();
        if (list != null) {
            delegates.addAll(list);
        }
        for (FragmentDelegate delegate : delegates) {
            fragments.add(Fragment.instantiate(getContext(), delegate.getFragmentClass().getName(),
                    delegate.getArguments()));
        }
    }

    /**
     * Builds the pages again from getFragmentDelegates and refreshes the pager and the tab strip.
     */
    public void notifyDataSetChange() {
        if (pagerAdapter == null) {
            return;
        }
        loadFragments();
        pagerAdapter.notifyDataSetChanged();
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
    }

    public void setFragmentCacheable(boolean fragmentCacheable) {
        this.fragmentCacheable = fragmentCacheable;
        if (pagerAdapter != null) {
            pagerAdapter.setFragmentCacheable(fragmentCacheable);
        }
    }

    /**
     * Shows the page at the position without calling onPageSelected.
     */
    public void selectTabWithoutNotify(int position) {
        if (tabPager == null || position < 0 || position >= fragments.size()) {
            return;
        }
        notifyPageSelected = false;
        try {
            tabPager.setCurrentItem(position, false);
        } finally {
            notifyPageSelected = true;
        }
    }

    public int getCurrentItem() {
        return tabPager == null ? 0 : tabPager.getCurrentItem();
    }

    public void selectTab(int position, Bundle arguments) {
        if (tabPager == null || position < 0 || position >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(position);
        if (arguments != null && !fragment.isAdded()) {
            fragment.setArguments(arguments);
        }
        tabPager.setCurrentItem(position, false);
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public PagerSlidingTabStrip.Tab getTab(int position) {
        return position >= 0 && position < delegates.size() ? delegates.get(position).getTab() : null;
    }

    public PagerSlidingTabStrip.Tab getTab(String tabId) {
        for (FragmentDelegate delegate : delegates) {
            if (tabId != null && tabId.equals(delegate.getTab().getId())) {
                return delegate.getTab();
            }
        }
        return null;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (tabPager != null) {
            tabPager.addOnPageChangeListener(listener);
        }
    }

    public String getTabId(int position) {
        PagerSlidingTabStrip.Tab tab = getTab(position);
        return tab == null ? null : tab.getId();
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    public Fragment getCurrentFragment() {
        return tabPager == null ? null : getFragment(tabPager.getCurrentItem());
    }

    public void setOffScreenPageLimit(int limit) {
        if (tabPager != null) {
            tabPager.setOffscreenPageLimit(limit);
        }
    }

    public void setOnlyLoadCurrentFragment(boolean onlyLoadCurrentFragment) {
        this.onlyLoadCurrentFragment = onlyLoadCurrentFragment;
    }

    private int currentFragmentIndex;
    private int lastFragmentIndex;

    /**
     * The page shown before the current one.
     */
    public int getLastFragmentIndex() {
        return lastFragmentIndex;
    }

    /**
     * Turns swiping between pages on or off; the layout's pager must be a CommonViewPager.
     */
    public void setCanScroll(boolean canScroll) {
        if (tabPager instanceof CommonViewPager) {
            ((CommonViewPager) tabPager).setScrollable(canScroll);
        }
    }
}
