/*
 * Shows a list of category names in a RecyclerView and reports each tap, with the tapped name, to
 * an OnCategoryClickListener.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

public class ReputationCategoryAdapter extends RecyclerView.Adapter<ReputationCategoryAdapter.ItemHolder> {

    private final OnCategoryClickListener clickListener;

    private List<String> categoryList;

    public ReputationCategoryAdapter(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only replaces the reference; the list updates on screen after the caller notifies the
     * adapter.
     */
    public void setData(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__reputation_category_layout, parent, false);

        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.tvCategory.setText(categoryList.get(position));
        // The position is captured at bind time, and a null listener makes taps do nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCategoryClick(v, categoryList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(categoryList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvCategory;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            tvCategory = itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * Tap callback that receives the clicked row view and its category text.
     */
    public interface OnCategoryClickListener {

        void onCategoryClick(View v, String categoryName);

    }
}
