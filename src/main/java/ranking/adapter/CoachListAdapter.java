/*
 * Adapts coach ranking rows for a ListView. Each BaseListModel type maps to one of four view
 * types, and each view type gets a matching view and presenter. The top row's presenter takes
 * selectModel and onClickListener, and recommend rows take labelClickListener. These are read when
 * a presenter is built, so the setters must run before rows are created.
 */
package ranking.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ranking.presenter.CoachRankingPresenter;
import app.ranking.presenter.CoachRankingPresenter2;

import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListRecommendPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListRecommendView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingTopView;
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView;
import cn.callalin.android.mars.student.ui.base.OnItemClickListener;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter2;

public class CoachListAdapter extends BaseAdapter2<BaseListModel> {
    /**
     * These view type values are separate from BaseListModel's type constants; getItemViewType
     * translates one into the other.
     */
    private static final int COACH = 0;
    private static final int RECOMMEND = 1;
    private static final int TOP = 2;
    private static final int NO_DATA = 3;
    private static final int ALT_NO_DATA = 4;
    private static final String PAGE_NAME = "教练列表页";

    private OnItemClickListener<ListLabelModel> labelClickListener;
    private View.OnClickListener onClickListener;

    private SelectModel selectModel;

    /**
     * Must exceed every value getItemViewType returns; it returns only 0 to 3, so 4 covers them.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The model types match the rows that CoachRankingFragment builds: COACH_HEADER is the
        // first-page top row and NO_DATA the empty-page row. Any other type is drawn as a coach row.
        switch (dataList.get(position).getType()) {
            case BaseListModel.COACH:
                type = COACH;
                break;
            case BaseListModel.RECOMMEND:
                type = RECOMMEND;
                break;
            case BaseListModel.COACH_HEADER:
                type = TOP;
                break;
            case BaseListModel.NO_DATA:
                type = NO_DATA;
                break;
            default:
                type = COACH;
                break;
        }
        return type;
    }

    /**
     * Must pick, for each viewType, the view class that createPresenter casts to for the same
     * viewType; an unknown type falls back to a coach row here and in createPresenter.
     */
    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        MvpView view;
        switch (viewType) {
            case COACH:
                view = CoachRankingItemView.inflateFromParent(parent);
                break;
            case RECOMMEND:
                view = ListRecommendView.inflateFromParent(parent);
                break;
            case TOP:
                view = CoachRankingTopView.inflateFromParent(parent);
                break;
            case NO_DATA:
                view = CommonNoDataView.inflateInGroup(parent);
                break;
            default:
                view = CoachRankingItemView.inflateFromParent(parent);
                break;
        }
        return view;
    }

    /**
     * Receives the view built by createView for the same viewType, so each cast below relies on
     * the two switches staying in step.
     */
    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        MvpPresenter presenter;
        switch (viewType) {
            case COACH:
                presenter = new CoachRankingPresenter((CoachRankingItemView) view, PAGE_NAME);
                break;
            case RECOMMEND:
                presenter = new ListRecommendPresenter((ListRecommendView) view, labelClickListener);
                break;
            case TOP:
                // selectModel and onClickListener are read at construction, so a later setter call
                // does not reach presenters already created.
                presenter = new CoachRankingPresenter2((CoachRankingTopView) view, selectModel, onClickListener);
                break;
            case NO_DATA:
                presenter = new EmptyPresenter((MvpView) view);
                break;
            default:
                presenter = new CoachRankingPresenter((CoachRankingItemView) view, PAGE_NAME);
                break;
        }
        return presenter;
    }

    public void setLabelClickListener(OnItemClickListener<ListLabelModel> labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setSelectModel(SelectModel selectModel) {
        this.selectModel = selectModel;
    }

}
