/*
 * Binder for saved comparison rows that keeps two independent selections keyed by car id:
 * selectedCarIds for cars picked to compare and selectedIdsInEditMode for rows marked for
 * deletion. editMode decides which set each query, select-all, clear and tap uses, so switching
 * modes keeps both selections. Rows show car data from carInfoMap when setCarList has supplied it,
 * and otherwise the copy stored in the entity. Deletion goes through CarCompareManager, whose
 * observers are notified; compareList itself changes only through setCompareList.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.callalin.android.core.utils.CollectionUtils;
import me.drakeet.multitype.ItemViewBinder;

public class CompareListAdapter extends ItemViewBinder {

    /**
     * Cars picked for comparison; used outside edit mode, and trimmed whenever rows are deleted.
     */
    private Set<String> selectedCarIds = new HashSet<>();
    /**
     * Rows marked for deletion while in edit mode.
     */
    private Set<String> selectedIdsInEditMode = new HashSet<>();
    private boolean editMode = false;
    private CompareSelectionCallback selectionCallback;
    private List<CarCompareEntity> compareList;
    /**
     * Latest car data by car id. Entries are only added or overwritten, never removed, so a car
     * missing from a later setCarList keeps its older entry.
     */
    private Map<String, CarInfo> carInfoMap = new HashMap<>();

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindItem((CompareItemViewHolder) viewHolder, (CarCompareEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public void setSelectionCallback(CompareSelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setCompareList(List<CarCompareEntity> compareList) {
        this.compareList = compareList;
    }

    public List<CarCompareEntity> getCompareList() {
        return compareList;
    }

    /**
     * Merges instead of replacing: matching ids are overwritten and other entries stay. A null or
     * empty list changes nothing.
     */
    public void setCarList(List<CarInfo> carList) {
        if (CollectionUtils.isNotEmpty(carList)) {
            // 更新本地的CarInfo中的状态
            for (CarInfo carInfo : carList) {
                carInfoMap.put(carInfo.getId(), carInfo);
            }
        }
    }

    /**
     * Only sets the flag; rows must be rebound for their click and long-click handlers to follow
     * the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isInEditMode() {
        return editMode;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(compareList);
    }

    /**
     * True when every row's car id is in the set for the current mode; also true for a null or
     * empty list.
     */
    public boolean isAllSelected() {
        if (compareList != null) {
            for (CarCompareEntity entity : compareList) {
                if (editMode) {
                    if (!selectedIdsInEditMode.contains(entity.getCarId())) {
                        return false;
                    }
                } else {
                    if (!selectedCarIds.contains(entity.getCarId())) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Size of the set for the current mode, which may hold ids no longer in compareList; 0 only
     * when compareList is null.
     */
    public int getSelectedCount() {
        if (compareList != null) {
            if (editMode) {
                return selectedIdsInEditMode.size();
            } else {
                return selectedCarIds.size();
            }
        }
        return 0;
    }

    public void selectAll() {
        if (compareList != null) {
            if (editMode) {
                for (CarCompareEntity entity : compareList) {
                    selectedIdsInEditMode.add(entity.getCarId());
                }
            } else {
                for (CarCompareEntity entity : compareList) {
                    selectedCarIds.add(entity.getCarId());
                }
            }
        }
    }

    /**
     * Clears only the set for the current mode; the other selection stays.
     */
    public void clearSelection() {
        if (editMode) {
            selectedIdsInEditMode.clear();
        } else {
            selectedCarIds.clear();
        }
    }

    /**
     * Acts only in edit mode with something marked. The ids are copied and also removed from the
     * comparison selection, so deleted cars cannot remain picked for comparison; the edit set is
     * cleared before the rows are deleted and observers notified.
     */
    public void deleteSelected() {
        if (editMode && CollectionUtils.isNotEmpty(selectedIdsInEditMode)) {
            List<String> carIds = new ArrayList<>(selectedIdsInEditMode);
            selectedCarIds.removeAll(selectedIdsInEditMode);
            selectedIdsInEditMode.clear();
            CarCompareManager.getInstance().removeByCarIds(carIds);
        }
    }

    /**
     * A copy of the comparison selection, or null rather than an empty list when nothing is
     * picked; edit-mode marks are never included.
     */
    public List<String> getSelectedIds() {
        return CollectionUtils.isNotEmpty(selectedCarIds) ? new ArrayList<>(selectedCarIds) : null;
    }

    @NonNull
    protected CompareItemViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        return new CompareItemViewHolder(inflater.inflate(R.layout.optimus__compare_item, parent, false));
    }

    protected void bindItem(@NonNull final CompareItemViewHolder holder,
                            @NonNull final CarCompareEntity item) {
        CarInfo carInfo;
        // Refreshed data from setCarList wins, so status badges follow the latest state rather
        // than the stored JSON.
        if (carInfoMap.get(item.getCarId()) != null) {
            carInfo = carInfoMap.get(item.getCarId());
        } else {
            carInfo = item.getCarInfo();
        }
        final int status2 = carInfo.status2 != null ? carInfo.status2 : 1;
        // In edit mode every row can be marked for deletion; otherwise sold or off-shelf cars
        // (status 2, 3, 4 or 9) cannot be picked for comparison.
        final boolean selectable = editMode || (status2 != 2 && status2 != 3 && status2 != 4 && status2 != 9);
        holder.bind(carInfo, editMode
                        ? selectedIdsInEditMode.contains(carInfo.getId())
                        : selectedCarIds.contains(carInfo.getId()),
                selectable, null, 0);
        final CarInfo boundInfo = carInfo;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read at click time, while selectable was fixed at bind time.
                if (isInEditMode()) {
                    if (selectedIdsInEditMode.contains(boundInfo.getId())) {
                        // With no callback, taps toggle freely; when the callback locks
                        // deselection, the tap leaves the row selected.
                        if (selectionCallback == null || !selectionCallback.isDeselectLocked()) {
                            selectedIdsInEditMode.remove(boundInfo.getId());
                        }
                    } else {
                        if (selectionCallback == null || !selectionCallback.isSelectLimitReached()) {
                            selectedIdsInEditMode.add(boundInfo.getId());
                        }
                    }
                    // Rebinds after every edit-mode tap, even when the callback blocked the
                    // change.
                    holder.bind(boundInfo,
                            selectedIdsInEditMode.contains(boundInfo.getId()),
                            selectable, null, 0);
                } else {
                    if (selectedCarIds.contains(boundInfo.getId())) {
                        if (selectionCallback == null || !selectionCallback.isDeselectLocked()) {
                            selectedCarIds.remove(boundInfo.getId());
                            holder.bind(boundInfo,
                                    selectedCarIds.contains(boundInfo.getId()),
                                    selectable, null, 0);
                        }
                    } else {
                        // An unselectable car can still be deselected above but is never newly
                        // selected outside edit mode.
                        if (selectable
                                && (selectionCallback == null || !selectionCallback.isSelectLimitReached())) {
                            selectedCarIds.add(boundInfo.getId());
                            holder.bind(boundInfo,
                                    selectedCarIds.contains(boundInfo.getId()),
                                    selectable, null, 0);
                        }
                    }
                }
            }
        });
        // Long-press delete is offered only outside edit mode; in edit mode the handler is cleared
        // so a recycled row keeps no old one.
        if (!isInEditMode()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(v.getContext())
                            .setMessage("确定删除该条信息")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by row id, then drops the car from both selections
                                    // so the counts match the remaining rows.
                                    CarCompareManager.getInstance().remove(item.getId());
                                    selectedCarIds.remove(boundInfo.getId());
                                    selectedIdsInEditMode.remove(boundInfo.getId());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }
}
