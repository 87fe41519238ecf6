/*
 * Shows a filter screen inside a fragment: after inflation it finds the filter content view, wraps
 * it in a presenter that is bound with no model, and logs a page event.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyFilterContentPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterContentView;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;
import app.booking.StatLogger;

public class ApplyFilterFragment extends BaseFragment3 {
    private ApplyFilterContentPresenter filterPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.apply_filter_activity;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        ApplyFilterContentView filterView = (ApplyFilterContentView) contentView.findViewById(R.id.filter_view);
        filterPresenter = new ApplyFilterContentPresenter(filterView, getActivity());
        filterPresenter.bind(null);
        StatLogger.logEvent("evtetec201605", "片段-筛选页");
    }

    /**
     * Does nothing until onInflated has run, because the presenter field is only assigned there;
     * after that it forwards to the presenter's clear.
     */
    public void clearFilter() {
        if (filterPresenter != null) {
            filterPresenter.clear();
        }
    }

    @Override
    public String getStatName() {
        return "筛选";
    }
}
