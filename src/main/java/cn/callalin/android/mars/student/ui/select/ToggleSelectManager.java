/*
 * Single-selection strategy in which clicking the selected view clears it, so either zero or one
 * view is selected.
 */
package cn.callalin.android.mars.student.ui.select;

import android.view.View;

/**
 * 反单选，可以取消选择
 */
public class ToggleSelectManager extends SelectManager {

    @Override
    public void handleClick(View v, int position) {
        if (v == selectedView) {
            // Reports the deselection with selected false and leaves no current view.
            deselectCurrent(v, position);
        } else {
            selectNew(v, position);
        }
    }

    @Override
    public void selectView(View view) {
        // Unlike a click, selecting the current view again keeps it selected, and no listener is
        // notified.
        if (view != null) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            this.selectedView = view;
        }
    }

    private void deselectCurrent(View v, int position) {
        selectedView.setSelected(false);
        selectedView = null;
        // The field is already null here, so a listener reading the current view during the
        // callback sees none.
        notifyListener(new SelectItem(v, position, false));
    }

    private void selectNew(View v, int position) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        v.setSelected(true);
        selectedView = v;
        notifyListener(new SelectItem(v, position, true));
    }
}
