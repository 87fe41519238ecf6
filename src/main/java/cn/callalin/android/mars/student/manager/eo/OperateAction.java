package cn.callalin.android.mars.student.manager.eo;

/**
 * 对绑定教练的操作
 */
public enum OperateAction {
    ADD,
    UPDATE,
    DELETE
}
