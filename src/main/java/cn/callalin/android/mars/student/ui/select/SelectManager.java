/*
 * Base for the selection strategies: it holds the single current view and the listener, and leaves
 * click handling and programmatic selection to subclasses.
 */
package cn.callalin.android.mars.student.ui.select;

import android.view.View;

/**
 * 选择管理器
 */
public abstract class SelectManager {
    protected View selectedView;
    protected OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    protected void notifyListener(SelectItem selectItem) {
        // Does nothing when no listener is set or the item is null.
        if (listener != null && selectItem != null) {
            listener.onItemSelected(selectItem);
        }
    }

    /**
     * 处理点击选择事件
     */
    public abstract void handleClick(View v, int position);

    /**
     * 代码设置选择
     */
    public abstract void selectView(View v);

    /**
     * 获取当前选中的view，如果有的话
     */
    public View getCurrentSelectView() {
        return selectedView;
    }

    /**
     * 清空选择
     */
    public void clearSelection() {
        // Only drops the reference; the previously selected view keeps its selected state.
        selectedView = null;
    }
}
