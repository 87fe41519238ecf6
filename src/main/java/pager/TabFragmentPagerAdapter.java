package pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabProvider {

    private final List<FragmentDelegate> delegates;
    private final List<Fragment> fragments;
    private boolean fragmentCacheable;
    private boolean hostShown = true;

    public TabFragmentPagerAdapter(FragmentManager fragmentManager, List<FragmentDelegate> delegates,
                                   List<Fragment> fragments) {
        super(fragmentManager);
        this.delegates = delegates;
        this.fragments = fragments;
    }

    public void setFragmentCacheable(boolean fragmentCacheable) {
        this.fragmentCacheable = fragmentCacheable;
    }

    /**
     * Whether the pager's host is shown to the user: until it is, no page is made the one the user
     * sees (a page's lazy load waits for that).
     */
    public void setHostShown(boolean hostShown) {
        this.hostShown = hostShown;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (hostShown) {
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * A cacheable page found again is shown again (see destroyItem).
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (((Fragment) item).getView() != null) {
            ((Fragment) item).getView().setVisibility(View.VISIBLE);
        }
        return item;
    }

    /**
     * A cacheable page stays alive, view and all, when the pager moves away from it, and is found
     * again as it was (its receivers hear what happens meanwhile); its view is hidden meanwhile, as
     * a removed page's is. Other pages are removed with their state saved.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!fragmentCacheable || !fragments.contains(object)) {
            super.destroyItem(container, position, object);
        } else if (((Fragment) object).getView() != null) {
            ((Fragment) object).getView().setVisibility(View.INVISIBLE);
        }
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages that are not cacheable are built again from the current fragment list on every
     * notifyDataSetChanged; a cacheable page stays while the list still holds its fragment.
     */
    @Override
    public int getItemPosition(Object object) {
        return fragmentCacheable && fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegates.get(position).getTab().getText();
    }

    @Override
    public PagerSlidingTabStrip.Tab getTab(int position) {
        return delegates.get(position).getTab();
    }
}
