/*
 * Coach row whose view type is fixed to COACH, 6, carrying a coach item and a search-origin flag
 * that reads false until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;

public class CoachListModel extends BaseListModel {
    private CoachItemModel coachItemModel;
    private boolean isFromSearch;

    public CoachItemModel getCoachItemModel() {
        return coachItemModel;
    }

    public void setCoachItemModel(CoachItemModel coachItemModel) {
        this.coachItemModel = coachItemModel;
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    /**
     * Called from the base initializer, so the tag is set before this class's own fields are.
     */
    @Override
    public void setType() {
        type = COACH;
    }
}
