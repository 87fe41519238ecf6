package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 搜索页推荐的一个找驾校方式（排名第一的驾校、距离近、口碑好……）
 */
public class SearchRecommendModel implements Serializable, BaseModel {
    private int code;
    private int typeCode = RankFirstModel.SEARCH;
    private String desc;
    private boolean near;
    private transient RankFirstModel activityModel;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isNear() {
        return near;
    }

    public void setNear(boolean near) {
        this.near = near;
    }

    public RankFirstModel getActivityModel() {
        return activityModel;
    }

    public void setActivityModel(RankFirstModel activityModel) {
        this.activityModel = activityModel;
    }
}
