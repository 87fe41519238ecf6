package view;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

/**
 * A screen that shows a school's, train field's or coach's environment images page by page.
 */
public interface EnvironmentView {
    void onDataLoaded(PageModuleData<EnvironmentItemEntity> pageData);

    void onLoadError();

    boolean isFinishing();
}
