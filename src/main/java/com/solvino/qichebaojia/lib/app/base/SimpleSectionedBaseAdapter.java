/*
 * Sectioned list adapter base that holds the statistics provider from its constructor only through
 * a weak reference. getStatProvider returns null once that provider has been garbage collected.
 */
package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.lang.ref.WeakReference;

public abstract class SimpleSectionedBaseAdapter extends SectionedBaseAdapter {
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;

    public SimpleSectionedBaseAdapter(UserBehaviorStatProviderA statProvider) {
        this.wefStatProvider = new WeakReference<>(statProvider);
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }
}
