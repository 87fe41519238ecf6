/*
 * Shows entry cards built from a list of FuncDescriptionEntity, each with a title, a description
 * and an optional icon, and passes taps on a card to the listener with its entity and bind-time
 * position. When row 0 has a history list, that row shows the history strings instead and, with
 * two or more entries, cycles through them every 3 seconds. The cycling state, meaning the posted
 * Runnable and the current text index, lives in adapter fields shared across binds. The Runnable
 * is removed each time row 0 is rebound and when the adapter leaves its RecyclerView.
 */
package com.solvino.qichebaojia.lib.app.partner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * 大图入口
 */
public class LargeEntranceAdapter extends RecyclerView.Adapter<LargeEntranceAdapter.ItemHolder> {

    private List<FuncDescriptionEntity> list;
    private OnItemClickListener listener;

    public LargeEntranceAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards.
     */
    public void setData(List<FuncDescriptionEntity> data) {
        list = data;
    }

    public List<FuncDescriptionEntity> getData() {
        return list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__sdk_new_car_large_entrance_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * The latest rotation Runnable, kept so it can be removed on the next bind of row 0 or on
     * detach.
     */
    private Runnable rollRunnable;
    /**
     * Index of the history entry on display; it survives rebinds, so the rotation continues from
     * where it stopped.
     */
    private int textPosition = 0;

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final FuncDescriptionEntity entity = list.get(position);
        holder.tvTitle.setText(entity.getTitle());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured at bind time, not getAdapterPosition.
                    listener.onItemClick(v, entity, position);
                }
            }
        });

        if (position == 0) {
            // Removing the old chain before any new one is posted keeps a rebind from starting a
            // second rotation.
            UiThreadUtils.removeCallbacks2(rollRunnable);
        }
        if (position == 0 && CollectionUtils.isNotEmpty(entity.getHistoryList())) {
            //轮播历史记录
            if (textPosition > CollectionUtils.size(entity.getHistoryList()) - 1) {
                holder.tvDesc.setText(entity.getHistoryList().get(0));
            } else {
                holder.tvDesc.setText(entity.getHistoryList().get(textPosition));
            }
            holder.ivImage.setVisibility(View.VISIBLE);
            // Row 0 with history uses a fixed local drawable rather than iconUrl.
            ImageUtils.displayImage(holder.ivImage, R.drawable.mcbd__car_history);
            // A single history entry stays static, since there is nothing to rotate to.
            if (CollectionUtils.size(entity.getHistoryList()) >= 2) {
                rollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The chain stops rescheduling once the history list is empty, the holder no
                        // longer shows row 0 or the row has left the window (its screen is gone).
                        if (holder.getAdapterPosition() == 0 && holder.itemView.isAttachedToWindow()
                                && CollectionUtils.isNotEmpty(entity.getHistoryList())) {
                            textPosition++;
                            // Wraps around: with 3 entries, index 2 goes to 3 and then back to 0.
                            if (textPosition >= CollectionUtils.size(entity.getHistoryList())) {
                                textPosition = 0;
                            }
                            holder.tvDesc.setText(entity.getHistoryList().get(textPosition));
                            // Reposts itself, so each tick schedules the next one 3 seconds later.
                            UiThreadUtils.postDelayed2(this, 3000L);
                        }
                    }
                };
                // The first change happens 3 seconds after binding.
                UiThreadUtils.postDelayed2(rollRunnable, 3000L);
            }
        } else {
            holder.tvDesc.setText(entity.getDescription());
            // An empty iconUrl hides the image entirely rather than leaving blank space.
            if (StringUtils.isNotEmpty(entity.getIconUrl())) {
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(holder.ivImage, entity.getIconUrl());
            } else {
                holder.ivImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops the rotation once the adapter is detached from its RecyclerView.
        if (rollRunnable != null) {
            UiThreadUtils.removeCallbacks2(rollRunnable);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(list);
    }

    /**
     * Holds the views of one card; rootView is the area that receives the tap listener.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tvTitle;
        TextView tvDesc;
        ImageView ivImage;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Receives the tapped view, its entity and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View item, FuncDescriptionEntity entity, int position);
    }
}
