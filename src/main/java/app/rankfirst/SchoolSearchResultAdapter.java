/*
 * Shows mixed search results: schools, coaches, "more" links, dividers, a loading row and an end
 * marker. Unlike the apply list, the model's type is returned directly as the view type, and
 * createView and createPresenter switch on the same BaseListModel constants. Each case pairs a
 * view with a matching presenter; loading and divider rows share a presenter without behaviour. A
 * type with no case gives a null view and a null presenter.
 */
package app.rankfirst;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchMorePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ShowAllCoachEndPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchSectionMoreView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.DividerView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import app.ranking.presenter.CoachRankingPresenter;

import com.zenranix.elrozo.android.main.view.StartPageLoadingView;

import adapter.BaseAdapter2;

public class SchoolSearchResultAdapter extends BaseAdapter2<BaseListModel> {
    /**
     * Page label passed to both SchoolListPresenter and CoachRankingPresenter.
     */
    private  static final String PAGE_NAME = "驾校详情-搜索结果页";

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base adapter's view type; otherwise the model's type
        // constant is used unchanged.
        return getItem(position) != null
                ? getItem(position).getType()
                : super.getItemViewType(position);
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        MvpView itemView = null;
        // Only the types with a case below produce a view here. Any other type leaves itemView null.
        switch (viewType) {
            case BaseListModel.SCHOOL:
                itemView = SchoolListItemView.inflateFromParent(parent);
                break;
            case BaseListModel.SEARCH_MORE:
                itemView = ApplySearchSectionMoreView.inflate(parent);
                break;
            case BaseListModel.COACH:
                itemView = CoachRankingItemView.inflateFromParent(parent);
                break;
            case BaseListModel.DIVIDER_VIEW:
                itemView = DividerView.inflateFromParent(parent);
                break;
            case BaseListModel.SEARCH_LOADING:
                itemView = StartPageLoadingView.inflateInGroup(parent);
                break;
            case BaseListModel.SEARCH_COACH_END:
                // The last case needs no break because the switch ends here.
                itemView = ShowAllCoachEndView.inflate(parent);
        }

        return itemView;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BasePresenter createPresenter(View itemView, int viewType) {
        // Stays null for any view type without a case below.
        BasePresenter presenter = null;
        switch (viewType) {
            case BaseListModel.SCHOOL:
                presenter = new SchoolListPresenter((SchoolListItemView) itemView, PAGE_NAME);
                break;
            case BaseListModel.SEARCH_MORE:
                presenter = new SearchMorePresenter((ApplySearchSectionMoreView) itemView);
                break;
            case BaseListModel.COACH:
                presenter = new CoachRankingPresenter((CoachRankingItemView) itemView, PAGE_NAME);
                break;
            // Loading rows and divider rows have no behaviour, so they share
            // EmptyPresenter.
            case BaseListModel.SEARCH_LOADING:
            case BaseListModel.DIVIDER_VIEW:
                presenter = new EmptyPresenter((MvpView) itemView);
                break;
            case BaseListModel.SEARCH_COACH_END:
                presenter = new ShowAllCoachEndPresenter((ShowAllCoachEndView) itemView);
                break;
        }
        return presenter;
    }
}
