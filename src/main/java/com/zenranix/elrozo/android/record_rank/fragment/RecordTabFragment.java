/*
 * Hosts a two-page tab pager whose first page lists exam records and whose second shows
 * statistics. It reads the from-notify flag from this fragment's arguments in onInflated, then
 * copies the flag into a fresh Bundle that only the statistics page receives when the page list is
 * built. Each page change toggles the host activity's right button and logs one usage event.
 */
package com.zenranix.elrozo.android.record_rank.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity;
import com.zenranix.elrozo.android.statistics.StatisticsFragment;
import com.zenranix.elrozo.android.utils.StatisticsUtils;

import app.exam.ui.ExamRecordListFragment;
import pager.FragmentDelegate;
import pager.PagerTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录和数据统计的Tab页面
 */
public class RecordTabFragment extends PagerTabFragment {

    /**
     * Id of the tab shown first. The default equals the first tab's id, and setTabId must run
     * before the pager reads getInitTabId for another page to open first.
     */
    private String tabId = "考试记录";

    private boolean fromNotify;

    /**
     * fromNotify is read before super.onInflated, so it is already set if the superclass builds
     * its pages during that call; without arguments it stays false.
     */
    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        Bundle bundleExtra = getArguments();
        if (bundleExtra != null) {
            fromNotify = bundleExtra.getBoolean("RankAndExamRecordActivity.extra.from_notify", false);
        }

        super.onInflated(rootView, savedInstanceState);
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> fragmentDelegateList = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putBoolean("RankAndExamRecordActivity.extra.from_notify", fromNotify);

        fragmentDelegateList.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("考试记录", "考试记录"), ExamRecordListFragment.class, null));
        fragmentDelegateList.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("数据统计", "数据统计"), StatisticsFragment.class, bundle));

        return fragmentDelegateList;
    }

    /**
     * The host must be RankAndExamRecordActivity, because getActivity is cast without a check. The
     * right button is visible only on the first page.
     */
    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);

        ((RankAndExamRecordActivity)getActivity()).setRightButtonVisible(position == 0);

        if (position == 0) {
            StatisticsUtils.recordEventWithUv("成绩.排行-成绩-数据统计");
        } else {
            StatisticsUtils.recordEventWithUv("成绩.排行-成绩-考试记录");
        }
    }

    /**
     * Returns null whenever the current page is not the exam record list, so callers must check
     * for null.
     */
    public ExamRecordListFragment getCurrentRecordFragment() {
        return getCurrentFragment() instanceof ExamRecordListFragment ?
                (ExamRecordListFragment) getCurrentFragment() : null;
    }

    @Override
    public String getStatName() {
        return "考试记录和数据统计Tab页";
    }

    @Override
    protected String getInitTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_record_statistice;
    }

}
