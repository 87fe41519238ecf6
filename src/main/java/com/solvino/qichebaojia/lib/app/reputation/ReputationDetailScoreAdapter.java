/*
 * Adapter that shows each ReputationScoreItem as a RingProgressView with its title in a TextView.
 * setData only stores the list reference without notifying, so callers set data before attaching
 * the adapter, as ReputationDetailBinder does on each bind. The item count comes from
 * CollectionUtils.size over that list.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.RingProgressView;

import java.util.List;

public class ReputationDetailScoreAdapter extends RecyclerView.Adapter<ReputationDetailScoreAdapter.ItemHolder> {
    private List<ReputationScoreItem> scoreList;

    public void setData(List<ReputationScoreItem> scoreList) {
        this.scoreList = scoreList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__reputation_score_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The score is cast to float and passed unscaled, so a score of 4.5 sets progress 4.5 on
        // whatever range RingProgressView uses.
        holder.ringProgress.setCurrentProgress((float) scoreList.get(position).getScore());
        holder.tvName.setText(scoreList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(scoreList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RingProgressView ringProgress;
        TextView tvName;

        ItemHolder(View itemView) {
            super(itemView);
            ringProgress = (RingProgressView) itemView.findViewById(R.id.ringProgress);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }


}
