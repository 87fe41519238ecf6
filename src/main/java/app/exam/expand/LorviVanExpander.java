/*
 * Adds or removes the tail of a project list, starting at startIndex, inside the data of a shared
 * adapter, and tracks which state it is in with expanded. onCollapse inserts the tail right after
 * the first run of LorviVanSecondModel rows and sets expanded to true. onExpand removes those same
 * objects again and sets it to false. Adapter positions in the notify calls add headerCount,
 * because header rows come before the data list. createAnimator only sets the flag and returns
 * this.
 */
package app.exam.expand;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.LorviVanSecondModel;

import expandable.Expandable;
import recycler.BaseRecyclerAdapter;

import java.util.List;

public class LorviVanExpander implements Expandable {

    private boolean expanded;
    private BaseRecyclerAdapter<BaseElroZoModel> adapter;
    private List<LorviVanSecondModel> projects;
    private int startIndex;
    private int headerCount;

    public LorviVanExpander(BaseRecyclerAdapter<BaseElroZoModel> adapter,
                               List<LorviVanSecondModel> projects,
                               int startIndex,
                               int headerCount) {
        this.adapter = adapter;
        this.projects = projects;
        this.startIndex = startIndex;
        this.headerCount = headerCount;
    }

    @Override
    public void onCollapse() {
        // Does nothing if the tail is already inserted or an input is missing. A list shorter than
        // startIndex also skips, and a list of exactly startIndex items yields an empty tail.
        if (expanded || adapter == null || projects == null || projects.size() < startIndex) {
            return;
        }
        // subList is a view over projects, so the inserted rows are the same objects that onExpand
        // later finds with indexOf and removeAll.
        List<LorviVanSecondModel> secondModels = projects.subList(startIndex, projects.size());
        // insert right after the first run of LorviVanSecondModel items
        int firstExaminationIndex = -1;
        boolean foundTwo = false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i) instanceof LorviVanSecondModel) {
                foundTwo = true;
            } else {
                if (foundTwo) {
                    firstExaminationIndex = i;
                    break;
                }
            }
        }
        // If no other model follows a run of LorviVanSecondModel, nothing is inserted and
        // expanded stays false. For example, with project rows at data 0 to 2 and another model at
        // 3, the tail goes in at 3 and is announced at 3 plus headerCount.
        if (firstExaminationIndex != -1) {
            adapter.getData().addAll(firstExaminationIndex, secondModels);
            adapter.notifyItemRangeInserted(firstExaminationIndex + headerCount, secondModels.size());
            expanded = true;
        }
    }

    @Override
    public void onExpand() {
        if (!expanded || adapter == null || projects == null || projects.size() < startIndex) {
            return;
        }
        List<LorviVanSecondModel> secondModels = projects.subList(startIndex, projects.size());
        if (secondModels.isEmpty()) {
            expanded = false;
            return;
        }
        // The position is the first tail row's data index plus headerCount. For example, with
        // headerCount 1 and the tail starting at data 3, it is 4.
        int removeIndex = adapter.getData().indexOf(secondModels.get(0)) + headerCount;
        int oldSize = adapter.getData().size();
        if (adapter.getData().removeAll(secondModels)) {
            // The removed count is the drop in size, which also covers duplicate rows that
            // removeAll deletes.
            adapter.notifyItemRangeRemoved(removeIndex, oldSize - adapter.getData().size());
        }
        expanded = false;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public LorviVanExpander createAnimator(boolean expanded) {
        // Changes only the flag, not the adapter data.
        this.expanded = expanded;
        return this;
    }
}
