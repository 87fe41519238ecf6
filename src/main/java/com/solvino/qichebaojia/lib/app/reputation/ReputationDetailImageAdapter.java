/*
 * Adapter for a list of image URLs that shows each entry in a RatioImageView loaded through
 * ImageUtils. setData only stores the list reference and triggers no notification, so it has to be
 * called before the adapter is attached, as ReputationDetailImageBinder does, or be followed by a
 * notify call. The item count comes from CollectionUtils.size over that list. Clicks report the
 * bound position to the optional OnImageClickListener.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.RatioImageView;

import java.util.List;

/**
 * 口碑详情图片Adapter
 */
public class ReputationDetailImageAdapter extends RecyclerView.Adapter<ReputationDetailImageAdapter.ItemHolder> {
    private List<String> imageList;
    private final OnImageClickListener clickListener;

    public ReputationDetailImageAdapter(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__reputation_detail_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The position indexes straight into the stored list, so the list must not shrink after it
        // is handed over.
        ImageUtils.displayImage(holder.ivDetail, imageList.get(position));
        holder.ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the position captured when this holder was bound, since it is the
                    // final parameter of onBindViewHolder.
                    clickListener.onImageClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(imageList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RatioImageView ivDetail;

        ItemHolder(View itemView) {
            super(itemView);
            ivDetail = (RatioImageView) itemView.findViewById(R.id.iv_reputation_detail_image_item);
        }
    }

    interface OnImageClickListener {

        void onImageClick(View view, int position);

    }
}
