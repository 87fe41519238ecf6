/*
 * Row of view type RECOMMEND, 12, holding a list of labels that is stored as given, without a
 * copy.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.util.List;

public class ListRecommendModel extends BaseListModel {
    private List<ListLabelModel> listLabelModels;

    public List<ListLabelModel> getListLabelModels() {
        return listLabelModels;
    }

    public void setListLabelModels(List<ListLabelModel> listLabelModels) {
        this.listLabelModels = listLabelModels;
    }

    @Override
    public void setType() {
        this.type = RECOMMEND;
    }

}
