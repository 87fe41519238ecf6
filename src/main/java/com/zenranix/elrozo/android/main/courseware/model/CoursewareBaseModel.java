package com.zenranix.elrozo.android.main.courseware.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public interface CoursewareBaseModel extends BaseModel, Serializable {
    CoursewareType getCoursewareType();
}
