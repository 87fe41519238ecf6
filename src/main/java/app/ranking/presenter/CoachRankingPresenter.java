/*
 * Binds one coach row of a ranking list. bind casts the model to a list model, takes its coach
 * item, and hands the item to a new item presenter built on the same view with the rank key. The
 * rank key is fixed at construction and reused on every bind.
 */
package app.ranking.presenter;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class CoachRankingPresenter extends BasePresenter {
    private String rankKey;

    public CoachRankingPresenter(CoachRankingItemView coachRankingItemView, String rankKey) {
        super(coachRankingItemView);
        this.rankKey = rankKey;
    }

    @Override
    public void bind(BaseModel baseModel) {
        // The caller must pass a BaseListModel; any other BaseModel type throws ClassCastException
        // at this cast.
        zalroNexList((BaseListModel) baseModel);
    }

    public void zalroNexList(BaseListModel baseListModel) {
        // A null list model leaves the row as it was.
        if (baseListModel != null) {
            // Any non-null model that reaches this line must be a CoachListModel, or the cast
            // throws.
            CoachItemModel coachItemModel = ((CoachListModel) baseListModel).getCoachItemModel();
            // A fresh item presenter is made on each bind, so this presenter holds no item
            // presenter between binds.
            new CoachRankingItemPresenter((CoachRankingItemView) this.view, rankKey).bindItem(coachItemModel);
        }
    }
}
