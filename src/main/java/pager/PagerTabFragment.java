package pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;
import ui.list.BaseFragment3;

public abstract class PagerTabFragment extends BaseFragment3 {

    private final List<FragmentDelegate> delegates = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private boolean onlyLoadCurrentFragment;

    protected abstract List<FragmentDelegate> getFragmentDelegates();

    protected int getInitIndex() {
        return 0;
    }

    protected void onPageSelected(int position) {
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        List<FragmentDelegate> list = getFragmentDelegates();
        if (list != null) {
            delegates.addAll(list);
        }
        for (FragmentDelegate delegate : delegates) {
            fragments.add(Fragment.instantiate(contentView.getContext(), delegate.getFragmentClass().getName(),
                    delegate.getArguments()));
        }
        if (onlyLoadCurrentFragment) {
            viewPager.setOffscreenPageLimit(1);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return delegates.get(position).getTab().getText();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PagerTabFragment.this.onPageSelected(position);
            }
        });
        if (tabStrip != null) {
            tabStrip.setViewPager(viewPager);
        }
        int initIndex = getInitIndex();
        if (initIndex > 0 && initIndex < fragments.size()) {
            viewPager.setCurrentItem(initIndex, false);
        }
    }

    public void selectTab(int position, Bundle arguments) {
        if (viewPager == null || position < 0 || position >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(position);
        if (arguments != null && !fragment.isAdded()) {
            fragment.setArguments(arguments);
        }
        viewPager.setCurrentItem(position, false);
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public PagerSlidingTabStrip.Tab getTab(int position) {
        return position >= 0 && position < delegates.size() ? delegates.get(position).getTab() : null;
    }

    public String getTabId(int position) {
        PagerSlidingTabStrip.Tab tab = getTab(position);
        return tab == null ? null : tab.getId();
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    public Fragment getCurrentFragment() {
        return viewPager == null ? null : getFragment(viewPager.getCurrentItem());
    }

    public void setOffScreenPageLimit(int limit) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(limit);
        }
    }

    public void setOnlyLoadCurrentFragment(boolean onlyLoadCurrentFragment) {
        this.onlyLoadCurrentFragment = onlyLoadCurrentFragment;
    }
}
