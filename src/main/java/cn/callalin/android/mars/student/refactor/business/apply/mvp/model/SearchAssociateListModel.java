package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 搜索联想词列表
 */
public class SearchAssociateListModel implements BaseModel {
    private List<SearchAssociateModel> associateList;

    public List<SearchAssociateModel> getAssociateList() {
        return associateList;
    }

    public void setAssociateList(List<SearchAssociateModel> associateList) {
        this.associateList = associateList;
    }
}
