/*
 * Shows a list of entrance entries as text tags in a RecyclerView and forwards each tap, with the
 * tapped entry and its position, to the listener given at construction.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;

import java.util.List;

public class PriceTagAdapter extends RecyclerView.Adapter<PriceTagAdapter.ItemHolder> {
    private List<EntranceInfo> list;
    private OnTagItemClickListener listener;

    public interface OnTagItemClickListener {
        void onItemClick(View view, EntranceInfo data, int position);
    }

    public PriceTagAdapter(OnTagItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reference; rows change only after the caller notifies the adapter.
     */
    public void setData(List<EntranceInfo> list) {
        this.list = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mcbd__price_tag_layout, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The list must be set before rows are bound, since it is read here without a check.
        final EntranceInfo info = list.get(position);
        holder.tvTag.setText(info.getTitle());
        // A new click listener is set on every bind, so a recycled row reports the entry and
        // bind-time position of its latest binding; a null listener makes taps do nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, info, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(list);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvTag;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
