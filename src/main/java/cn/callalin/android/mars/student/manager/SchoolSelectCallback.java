/*
 * Extends SchoolPicker with the calls a school chooser needs: register or remove a school
 * listener, load schools and coaches for a student ID, handle a chosen subject view with a
 * switch-bar value, and return the selected SchoolInfo.
 */
package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.api.po.SchoolInfo;

import school.SchoolPicker;

public interface SchoolSelectCallback extends SchoolPicker {

    /**
     * 设置驾校点击事件
     *
     * @param schoolListener
     */
    void setSchoolListener(SchoolPicker.SchoolListener schoolListener);

    /**
     * 加驾校和教练的点击事件
     *
     * @param chosenCallback
     * @param switchBar
     */
    void onSchoolChosen(SchoolPicker.SubjectView chosenCallback, final int switchBar);


    /**
     * 移除驾校/教练点击事件
     */
    void removeSchoolListener(SchoolPicker.SchoolListener schoolListener);

    /**
     * 拉取驾校/教练列表
     *
     * @param studentId
     */
    void loadSchool(long studentId);

    /**
     * 选中的驾校
     *
     * @return
     */
    SchoolInfo getSelectedSchool();
}
