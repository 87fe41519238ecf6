/*
 * Single-selection strategy: at most one view is selected at a time, and clicking the current view
 * again leaves it selected.
 */
package cn.callalin.android.mars.student.ui.select;

import android.view.View;

/**
 * 单选
 */
public class SingleSelectManager extends SelectManager {

    @Override
    public void handleClick(View v, int position) {
        // A repeat click on the current view does nothing and sends no event.
        if (v != selectedView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            v.setSelected(true);
            this.selectedView = v;
            notifyListener(new SelectItem(v, position, true));
        }
    }

    @Override
    public void selectView(View view) {
        // Performs the same switch as a click, but without notifying the listener.
        if (view != null && view != selectedView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            this.selectedView = view;
        }
    }
}
