/*
 * Tracks a list of selected views for multi-select mode. Each click flips a view in or out of the
 * list, sets its selected state and reports the change to the listener, while selectView only adds
 * and reports nothing.
 */
package cn.callalin.android.mars.student.ui.select;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选模式
 */
public class MultiSelectManager extends SelectManager {

    private List<View> selectedViews = new ArrayList<>();

    @Override
    public void handleClick(View v, int position) {
        // Membership is decided by the View object, not by its position.
        boolean selected = selectedViews.contains(v);
        if (selected) {
            removeSelection(v, position);
        } else {
            addSelection(v, position);
        }
    }

    @Override
    public void selectView(View view) {
        if (view != null) {
            view.setSelected(true);
            // The guard keeps the list free of duplicates when code selects a view that is already
            // selected.
            if (!selectedViews.contains(view)) {
                selectedViews.add(view);
            }
        }
    }

    private void removeSelection(View v, int position) {
        v.setSelected(false);
        // The listener is told before the view leaves the list, so during the callback
        // getCurrentSelectViews still contains it; in addSelection the view is added first, so the
        // list already contains it there too.
        notifyListener(new SelectItem(v, position, false));
        selectedViews.remove(v);
    }

    private void addSelection(View v, int position) {
        v.setSelected(true);
        selectedViews.add(v);
        notifyListener(new SelectItem(v, position, true));
    }

    public List<View> getCurrentSelectViews() {
        return selectedViews;
    }
}
