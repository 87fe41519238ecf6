/*
 * RecyclerView adapter base that holds the statistics provider from its constructor only through a
 * weak reference. getStatProvider returns null once that provider has been garbage collected.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.support.v7.widget.RecyclerView;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.lang.ref.WeakReference;

public abstract class SimpleRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;

    public SimpleRecyclerViewAdapter(UserBehaviorStatProviderA statProvider) {
        this.wefStatProvider = new WeakReference<>(statProvider);
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }
}
