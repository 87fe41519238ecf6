/*
 * Lists browsed schools and coaches in one list, with each row's view type taken from its model's
 * getType. createView inflates the row view for that type and createPresenter binds it to the
 * matching presenter, and both presenters get the same page label.
 */
package app.school.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ranking.presenter.CoachRankingPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import adapter.BaseAdapter2;

/**
 * 驾校详情-浏览记录页
 */
public class BrowseRecordAdapter extends BaseAdapter2<BaseListModel> {

    /**
     * Passed to both presenters as their page label.
     */
    private static final String PAGE_NAME = "驾校详情-浏览记录页";
    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base class's view type instead of reading getType.
        return getItem(position) != null ? getItem(position).getType() : super.getItemViewType(position);
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        // Only SCHOOL and COACH have rows here, and any other type gets no view. createPresenter must
        // handle the same types as this switch.
        switch (viewType) {
            case BaseListModel.SCHOOL:
                return SchoolListItemView.inflateFromParent(parent);
            case BaseListModel.COACH:
                return CoachRankingItemView.inflateFromParent(parent);
        }
        return null;
    }

    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        switch (viewType) {
            case BaseListModel.SCHOOL:
                // The cast relies on createView having inflated a SchoolListItemView for this same
                // view type. The COACH case below relies on CoachRankingItemView in the same way.
                return new SchoolListPresenter((SchoolListItemView) view, PAGE_NAME);
            case BaseListModel.COACH:
                return new CoachRankingPresenter((CoachRankingItemView) view, PAGE_NAME);
        }
        return null;
    }

}
