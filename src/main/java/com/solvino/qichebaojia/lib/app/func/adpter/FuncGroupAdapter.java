/*
 * Shows a list of groups, each row holding a group title, a five-column grid of entries and a
 * divider. Each row gets its own NormalFuncAdapter, built on first bind and kept in a cache keyed
 * by row position, so later binds only hand that adapter fresh item data. A tap in any inner grid
 * is passed through the one outer listener with both the row position and the index inside the
 * grid. setData only stores the list, so callers must trigger a refresh themselves.
 */
package com.solvino.qichebaojia.lib.app.func.adpter;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.func.model.FuncModelGroup;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;

import java.util.List;

public class FuncGroupAdapter extends RecyclerView.Adapter<FuncGroupAdapter.AllFuncViewHolder> {
    private List<FuncModelGroup> data;
    /**
     * Optional; when it is null, taps in the inner grids go nowhere.
     */
    private OnItemClickListener onItemClickListener;

    // One inner adapter per group position, reused on rebind
    private LongSparseArray<NormalFuncAdapter> itemAdapterCache = new LongSparseArray<>();

    @Override
    public AllFuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__func_func_group_item, parent, false);
        return new AllFuncViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllFuncViewHolder holder, int position) {
        FuncModelGroup funcModelGroup = getItem(position);
        if (funcModelGroup != null) {
            holder.groupNameView.setText(funcModelGroup.getGroup().getName());
            // The lookup is by row position, not by group identity, so whichever group sits at a
            // position reuses the adapter cached for it.
            NormalFuncAdapter normalFuncAdapter = itemAdapterCache.get(position);
            if (normalFuncAdapter == null) {
                normalFuncAdapter = new NormalFuncAdapter();
                // This listener keeps the holder from this bind and reads its adapter position at
                // tap time, not the bind-time position.
                normalFuncAdapter.setOnItemClickListener(new NormalFuncAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, FuncItem funcItem) {
                        if (onItemClickListener != null) {
                            // This position is the inner callback's parameter, which shadows the
                            // bind position: it is the tapped entry's index within the grid.
                            onItemClickListener.onItemClick(holder.getAdapterPosition(), position, funcItem);
                        }
                    }
                });
                normalFuncAdapter.setData(funcModelGroup.getModelItemList());
                holder.funcListView.setAdapter(normalFuncAdapter);
                itemAdapterCache.put(position, normalFuncAdapter);
            } else {
                normalFuncAdapter.setData(funcModelGroup.getModelItemList());
                // A recycled holder may still carry another row's adapter; setting a new adapter
                // redraws on its own, so notifyDataSetChanged is needed only when the same adapter
                // stays attached.
                if (holder.funcListView.getAdapter() != normalFuncAdapter) {
                    holder.funcListView.setAdapter(normalFuncAdapter);
                } else {
                    normalFuncAdapter.notifyDataSetChanged();
                }
            }
            // INVISIBLE keeps the divider's space on the last row; for example, with 3 groups
            // position 2 hides it while positions 0 and 1 show it.
            holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    private FuncModelGroup getItem(int position) {
        // Returns null only for null or empty data; otherwise the position must lie inside the
        // list.
        return CollectionUtils.isEmpty(data) ? null : data.get(position);
    }

    public void setData(List<FuncModelGroup> data) {
        this.data = data;
    }

    public List<FuncModelGroup> getData() {
        return data;
    }

    public static class AllFuncViewHolder extends RecyclerView.ViewHolder {
        private TextView groupNameView;
        private RecyclerView funcListView;
        private View dividerView;

        public AllFuncViewHolder(View itemView) {
            super(itemView);
            groupNameView = (TextView) itemView.findViewById(R.id.func_group_name_view);
            funcListView = (RecyclerView) itemView.findViewById(R.id.func_list_view);

            // Each inner grid has five columns; auto-measure lets it take the height of all its
            // content inside the row, and nested scrolling is off so scrolling is left to the
            // containing list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 5);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);

            funcListView.setLayoutManager(gridLayoutManager);
            funcListView.setHasFixedSize(true);
            funcListView.setNestedScrollingEnabled(false);
            dividerView = itemView.findViewById(R.id.divider_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * groupPosition is the outer row; itemPosition is the index within that group's grid.
         */
        void onItemClick(int groupPosition, int itemPosition, FuncItem funcItem);
    }
}
