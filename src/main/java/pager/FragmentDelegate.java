package pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class FragmentDelegate {

    private final PagerSlidingTabStrip.Tab tab;
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle arguments;

    public FragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return tab;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
