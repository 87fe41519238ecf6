/*
 * Callback that receives each selection change a SelectManager reports.
 */
package cn.callalin.android.mars.student.ui.select;

public interface OnItemSelectListener {

    public void onItemSelected(SelectItem selectItem);

}
