/*
 * Feeds the horizontal strip of car-model cells at the top of the configuration screen from a list
 * of CarEntity. Entries whose id marks them as the footer use the footer layout, and every other
 * entry is bound through ConfigurationHeaderCellViewHolder. Click, pin, unpin and remove events
 * are not handled here; they are forwarded to the OnItemClickListener and OnRemoveListener set by
 * the caller. The data setters change the list without notifying, so the caller must trigger a
 * refresh after them.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择，顶部车型列表
 */
public class ConfigurationHeaderCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType and checked again in onCreateViewHolder to choose the
     * layout to inflate.
     */
    private static final int FOOTER_TYPE = 1;
    private static final int DEFAULT_TYPE = 0;
    private Context context;
    private LayoutInflater mInflater;
    private List<CarEntity> data = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnRemoveListener onRemoveListener;
    /**
     * Fixed pixel width applied to every cell; zero or less keeps the width from the inflated
     * layout.
     */
    private int cellWidth;

    public interface OnRemoveListener {
        boolean onRemove(View view, CarEntity entity, int position);
    }


    public interface OnItemClickListener {
        // 钉在最左
        void onPinCar(View view, CarEntity entity, int position);

        // 点击车型 item 或 footer
        void onClickCar(View view, CarEntity entity, int position);

        // 取消钉住
        void onUnpinCar(View view, CarEntity entity);
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ConfigurationHeaderCellAdapter(Context context, int width) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.cellWidth = width;
    }

    public void clearData() {
        data.clear();
    }

    /**
     * Appends after the existing entries; a null list leaves the data unchanged.
     */
    public void addData(List<CarEntity> data) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Replaces the contents only when list is non-null; a null list keeps the old entries rather
     * than clearing them.
     */
    public void setData(final List<CarEntity> list) {
        if (list != null) {
            clearData();
            this.data.addAll(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CarEntity entity = data.get(position);

        // id 为 -111 的条目是 footer
        if (entity != null && -111L == entity.getId()) {
            return FOOTER_TYPE;
        } else {
            return DEFAULT_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTER_TYPE) {
            holder = new ConfigurationHeaderCellFooterViewHolder(mInflater.inflate(R.layout.mcbd__configuration_header_cell_footer, parent, false));
        } else {
            holder = new ConfigurationHeaderCellViewHolder(mInflater.inflate(R.layout.mcbd__configuration_header_cell_item, parent, false));
        }
        // Every cell gets the same width so the header columns line up. When the inflated view has
        // no params yet, new ones are created with full height.
        if (cellWidth > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = cellWidth;
            }
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CarEntity entity = data.get(position);
        // A null entry returns early, so the recycled holder keeps showing whatever it displayed
        // last.
        if (entity == null) {
            return;
        }
        if (holder instanceof ConfigurationHeaderCellFooterViewHolder) {
            ConfigurationHeaderCellFooterViewHolder footerViewHolder = (ConfigurationHeaderCellFooterViewHolder) holder;
            footerViewHolder.tvTitle.setText("添加车型");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Position is read at click time, so it reflects moves since binding; it
                        // is NO_POSITION once the holder is detached from the data.
                        mOnItemClickListener.onClickCar(holder.itemView, entity, holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder instanceof ConfigurationHeaderCellViewHolder) {
            ConfigurationHeaderCellViewHolder viewHolder = (ConfigurationHeaderCellViewHolder) holder;
            // Always passes false for pinned, so these cells show the unpinned label and a pin tap
            // reports onPinCar.
            viewHolder.update(entity, false, onRemoveListener, mOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
