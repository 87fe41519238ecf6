package cn.callalin.android.mars.student.refactor.business.my.model;

import cn.callalin.android.mars.student.api.po.MyCoachEntity;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * "我的"页的驾校与教练
 */
public class MyFragmentSchoolCoachModel implements BaseModel {
    private EvteTecDetail evtetecDetail;
    private MyCoachEntity coachEntity;

    public EvteTecDetail getEvtetecDetail() {
        return evtetecDetail;
    }

    public void setEvtetecDetail(EvteTecDetail evtetecDetail) {
        this.evtetecDetail = evtetecDetail;
    }

    public MyCoachEntity getCoachEntity() {
        return coachEntity;
    }

    public void setCoachEntity(MyCoachEntity coachEntity) {
        this.coachEntity = coachEntity;
    }
}
