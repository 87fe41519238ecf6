/*
 * Maps the two flags to a selection strategy.
 */
package cn.callalin.android.mars.student.ui.select;

/**
 * 选择管理器工厂
 */
public class SelectManagerFactory {

    /**
     * 根据实际的类型来创建对应的{@link cn.callalin.android.mars.student.ui.select.SelectManager}，目前逻辑上支持单选，反单选，多选
     */
    public static SelectManager create(boolean multiSelect, boolean toggle) {
        // multiSelect wins: create(true, true) gives a MultiSelectManager, and toggle matters only
        // when multiSelect is false.
        return multiSelect ? new MultiSelectManager() :
                toggle ? new ToggleSelectManager() : new SingleSelectManager();
    }

}
