/*
 * Binds feature entries to rows of title, description and optional icon, and forwards row taps to
 * a listener. Row 0 is special when its entry has a history list: it shows history text instead of
 * the description and, with two or more entries, cycles them every three seconds through a
 * self-reposting runnable on the UI thread. The adapter keeps one such runnable and the holder it
 * drives, and cancels it when that holder is rebound or the adapter leaves its RecyclerView.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.ItemHolder> {
    private List<FuncDescriptionEntity> list;
    /**
     * Index into row 0's history list, kept across rebinds so a rebound row resumes the cycle
     * instead of restarting it.
     */
    private int textPosition = 0;
    /**
     * The one live cycle task and the holder it writes to; both are replaced whenever row 0 starts
     * a new cycle.
     */
    private Runnable rollRunnable;
    private ItemHolder rollHolder;

    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onItemClick(View view, FuncDescriptionEntity data, int position);
    }

    public DescriptionAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reference; rows change only after the caller notifies the adapter.
     */
    public void setData(List<FuncDescriptionEntity> list) {
        this.list = list;
    }

    public List<FuncDescriptionEntity> getData() {
        return list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mcbd__quotation_description_layout, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final FuncDescriptionEntity info = list.get(position);
        holder.tvTitle.setText(info.getTitle());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.onItemClick(v, info, position);
                }
            }
        });

        // A recycled holder may still be driven by row 0's cycle; cancelling here keeps the old
        // task from writing history text into a row now showing other data.
        if (holder == rollHolder) {
            UiThreadUtils.removeCallbacks2(rollRunnable);
            rollHolder = null;
        }

        if (position == 0 && CollectionUtils.isNotEmpty(info.getHistoryList())) {
            // A stale index past the end, e.g. 3 against a list now of 2, shows the first entry,
            // while textPosition itself is left until the next tick wraps it to 0.
            if (textPosition > CollectionUtils.size(info.getHistoryList()) - 1) {
                holder.tvDesc.setText(info.getHistoryList().get(0));
            } else {
                holder.tvDesc.setText(info.getHistoryList().get(textPosition));
            }
            holder.ivImage.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(holder.ivImage, R.drawable.mcbd__car_history);
            // With three entries starting at index 0, the text goes 0, then 1 after 3 s, then 2,
            // then the check wraps it back to 0.
            if (CollectionUtils.size(info.getHistoryList()) >= 2) {
                // Cancels any earlier cycle before making a new one, so at most one task posts at
                // a time.
                UiThreadUtils.removeCallbacks2(rollRunnable);
                rollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        textPosition++;
                        if (textPosition >= CollectionUtils.size(info.getHistoryList())) {
                            textPosition = 0;
                        }
                        holder.tvDesc.setText(info.getHistoryList().get(textPosition));
                        // Reposts itself while the row is in a window, so the loop runs until it
                        // is removed here on the next rebind or in onDetachedFromRecyclerView, or
                        // its screen is gone.
                        if (holder.itemView.isAttachedToWindow()) {
                            UiThreadUtils.postDelayed2(this, 3000L);
                        }
                    }
                };
                UiThreadUtils.postDelayed2(rollRunnable, 3000L);// 开始轮询
                rollHolder = holder;
            }
        } else {
            // Any row other than 0, or row 0 without history, shows the plain description and
            // hides the image when there is no icon URL.
            holder.tvDesc.setText(info.getDescription());
            if (StringUtils.isNotEmpty(info.getIconUrl())) {
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(holder.ivImage, info.getIconUrl());
            } else {
                holder.ivImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops the cycle so the task no longer reposts once this adapter leaves its RecyclerView.
        if (rollRunnable != null) {
            UiThreadUtils.removeCallbacks2(rollRunnable);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(list);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvDesc, tvTitle;
        public ImageView ivImage;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
