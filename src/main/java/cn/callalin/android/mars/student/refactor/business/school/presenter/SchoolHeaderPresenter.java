/*
 * Sets the header's school name to the bound model's school name, or to the name stored in the
 * app's UserSettings when the model's name is empty. The model must be non-null.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetailList;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddHeaderView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;

public class SchoolHeaderPresenter extends BasePresenter {
    public SchoolHeaderPresenter(SchoolDetailAddHeaderView view) {
        super(view);
    }

    /**
     * bind only accepts a EvteTecDetailList; any other model type throws ClassCastException.
     */
    @Override
    public void bind(BaseModel baseModel) {
        fillSchoolName((EvteTecDetailList) baseModel);
    }

    public void fillSchoolName(EvteTecDetailList evteTecDetailList) {
        // The settings are fetched on every call, even when the model's name is used.
        UserSettings userSettings = MyApplication.getInstance().getAppModule();
        ((SchoolDetailAddHeaderView) view).getName().setText(StringUtils.isNotEmpty(evteTecDetailList.getSchoolName())
                ? evteTecDetailList.getSchoolName()
                : userSettings.getSchoolName());
    }

}
