/*
 * A base fragment whose subclass supplies a layout id. The fragment inflates that layout in
 * onCreateView and keeps it in contentView. Its findViewById then searches only that view, so it
 * works only after onCreateView. It also builds labels prefixed by the current style and reports
 * features as enabled only while the network is available.
 */
package com.zenranix.elrozo.android.core;

import prefs.KemuStyleManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

public abstract class ElrozoBaseFragment extends CallalinFragment {

    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    protected abstract int getLayoutId();

    protected String addKemuPrefix(String baseText) {
        StringBuilder sb = new StringBuilder();
        // The style manager decides the prefix. KEMU_1 gets one fixed prefix, and every other
        // style, including unknown ones, gets the second.
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
            sb.append("科目一-");
        } else {
            sb.append("科目四-");
        }
        sb.append(baseText);
        return sb.toString();
    }

    /**
     * contentView is null until onCreateView runs, so calling this earlier throws
     * NullPointerException.
     */
    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * 返回时的回调，默认为空，供子类覆盖
     */
    public void onBack() {
    }

    /**
     * The result depends only on current connectivity, so it can change between calls.
     */
    protected boolean isFeatureEnabled() {
        return NetworkUtils.isNetworkAvailable();
    }
}
