package com.zenranix.elrozo.android.exam.result.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface ExamResultBaseListItemModel extends BaseModel {
    int getItemType();
}
