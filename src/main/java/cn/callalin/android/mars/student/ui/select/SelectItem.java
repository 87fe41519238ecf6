package cn.callalin.android.mars.student.ui.select;

import android.view.View;

/**
 * 一次选中或取消：哪个子视图、第几个、现在是否选中
 */
public class SelectItem {
    private final View view;
    private final int position;
    private final boolean select;

    public SelectItem(View view, int position, boolean select) {
        this.view = view;
        this.position = position;
        this.select = select;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelect() {
        return select;
    }
}
