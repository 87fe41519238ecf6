/*
 * School row whose view type is fixed to SCHOOL, 0, carrying a school item, an optional tab
 * selection, a source string and a sign-up homepage flag.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

public class SchoolListModel extends BaseListModel {
    private SchoolListItemModel schoolListItemModel;
    private SelectModel selectModel;
    /**
     * Free-form String with no check against a set of values; null until setFrom is called.
     */
    private String from;
    private boolean isSignUpHomepage;

    public SchoolListItemModel getSchoolListItemModel() {
        return schoolListItemModel;
    }

    public void setSchoolListItemModel(SchoolListItemModel schoolListItemModel) {
        this.schoolListItemModel = schoolListItemModel;
    }

    public SelectModel getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(SelectModel selectModel) {
        this.selectModel = selectModel;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSignUpHomepage() {
        return isSignUpHomepage;
    }

    public void setSignUpHomepage(boolean signUpHomepage) {
        isSignUpHomepage = signUpHomepage;
    }

    /**
     * SCHOOL is 0, which is also the int default, so getType() reads 0 both before and after this
     * runs.
     */
    @Override
    public void setType() {
        type = SCHOOL;
    }
}
