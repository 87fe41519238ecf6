/*
 * Three selection states for an item, each with a fixed int code from 0 to 2, read through
 * getState.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

public enum  SelectStateModel {

    DISABLE(0),
    // 可选状态
    NOT_SELECT(1),
    // 已选择
    SELECTED(2);

    private int state ;

    SelectStateModel(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
