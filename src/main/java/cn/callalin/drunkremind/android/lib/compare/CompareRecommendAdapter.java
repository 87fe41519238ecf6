/*
 * Binder for recommended cars on the comparison screen. It shares CompareItemViewHolder with the
 * saved list but keeps a single selection set of car ids. Each row shows the recommendation's type
 * label in its colour. Car data merged in through setCarList takes priority over the copy inside
 * the recommendation. Taps toggle the selection within the limit and lock reported by
 * CompareSelectionCallback.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.callalin.android.core.utils.CollectionUtils;
import me.drakeet.multitype.ItemViewBinder;

public class CompareRecommendAdapter extends ItemViewBinder {

    private Set<String> selectedCarIds = new HashSet<>();
    private CompareSelectionCallback selectionCallback;
    private List<CompareRecommendationEntity> recommendList;
    private Map<String, CarInfo> carInfoMap = new HashMap<>();

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindItem((CompareItemViewHolder) viewHolder, (CompareRecommendationEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public void setSelectionCallback(CompareSelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Merges into carInfoMap: matching ids are overwritten and other entries stay; a null or empty
     * list changes nothing.
     */
    public void setCarList(List<CarInfo> carList) {
        if (CollectionUtils.isNotEmpty(carList)) {
            // 更新本地的CarInfo中的状态
            for (CarInfo carInfo : carList) {
                carInfoMap.put(carInfo.getId(), carInfo);
            }
        }
    }

    public List<CompareRecommendationEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CompareRecommendationEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public int getSelectedCount() {
        return selectedCarIds.size();
    }

    /**
     * A copy of the selected ids, or null when none are selected.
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
                            @NonNull final CompareRecommendationEntity item) {
        CarInfo carInfo = item.carInfo;
        // Refreshed data from setCarList replaces the recommendation's own copy when one is
        // present.
        if (carInfoMap.containsKey(carInfo.id)) {
            carInfo = carInfoMap.get(carInfo.id);
        }
        final int status2 = carInfo.status2 != null ? carInfo.status2 : 1;
        // Sold or off-shelf cars (status2 of 2, 3, 4 or 9, with a missing value treated as 1) show
        // the invalid label instead of the check icon.
        final boolean selectable = status2 != 2 && status2 != 3 && status2 != 4 && status2 != 9;
        holder.bind(carInfo, selectedCarIds.contains(carInfo.getId()), selectable, item.type, item.typeColor);
        final CarInfo boundInfo = carInfo;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCarIds.contains(boundInfo.getId())) {
                    // A locked deselection leaves the row selected and skips the rebind.
                    if (selectionCallback == null || !selectionCallback.isDeselectLocked()) {
                        selectedCarIds.remove(boundInfo.getId());
                        holder.bind(boundInfo,
                                selectedCarIds.contains(boundInfo.getId()),
                                selectable, item.type, item.typeColor);
                    }
                } else {
                    // Only the callback's limit is checked here, not selectable, so a tap can also
                    // select a car shown with the invalid label.
                    if (selectionCallback == null || !selectionCallback.isSelectLimitReached()) {
                        selectedCarIds.add(boundInfo.getId());
                        holder.bind(boundInfo,
                                selectedCarIds.contains(boundInfo.getId()),
                                selectable, item.type, item.typeColor);
                    }
                }
            }
        });
    }
}
