package cn.callalin.android.mars.student.refactor.business.apply;

import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

/**
 * 报名首页筛选条件变化的监听，由 ApplyDataManager 通知
 */
public interface ApplyFavorListener {
    /**
     * 排序方式被选中（通知 register 的监听）
     */
    default void onFavorSelected(SelectModel selectModel) {
    }

    /**
     * 排序方式在别处被改动（通知 addFavorListener 的监听）
     */
    default void syncFavor(SelectModel selectModel) {
    }

    /**
     * 筛选条件被提交（通知 addListener 的监听）
     */
    default void onSelectChanged(SelectModel selectModel) {
    }
}
