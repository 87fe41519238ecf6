/*
 * Lists one row per compared car, with a name, a description and a 360-degree exterior image whose
 * frame can be turned. Each bound holder is registered in coverFrameChangeListeners. When the user
 * turns one car's image, its callback pushes the new frame to every other registered holder, so
 * all the cars show the same angle. Holders leave the list when their views are recycled.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialCoverImageView;
import com.solvino.qichebaojia.lib.model.entity.CompareAppearanceImageItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 车对比-外观360图片列表
 */
public class AppearanceImageAdapter extends RecyclerView.Adapter<AppearanceImageAdapter.ViewHolder> {

    private final ArrayList<CompareAppearanceImageItem> imageList;
    /**
     * Holds the currently bound holders in bind order; each row's frame callback reads it, and
     * onViewRecycled trims it.
     */
    private final List<SerialCoverImageView.OnFrameChangedListener> coverFrameChangeListeners = new LinkedList<>();

    public AppearanceImageAdapter(ArrayList<CompareAppearanceImageItem> imageList) {
        this.imageList = imageList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements SerialCoverImageView.OnFrameChangedListener {
        TextView tvCarName;
        TextView tvCarDescription;
        SerialCoverImageView ivCarImage;
        ImageView iv360Mark;
        ImageView ivNoData;

        public ViewHolder(View view) {
            super(view);
            tvCarName = (TextView) view.findViewById(R.id.tv_car_name);
            tvCarDescription = (TextView) view.findViewById(R.id.tv_car_description);
            ivCarImage = (SerialCoverImageView) view.findViewById(R.id.iv_car_image);
            iv360Mark = (ImageView) view.findViewById(R.id.iv_360_mark);
            ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        }

        @Override
        public void onFrameChanged(int frame, int total) {
            ivCarImage.setFrame(frame);
        }
    }

    /**
     * 设置数据
     */
    public void setImageList(ArrayList<CompareAppearanceImageItem> dataList) {
        // A null or empty list is ignored, which keeps the old rows.
        if (!CollectionUtils.isEmpty(dataList)) {
            this.imageList.clear();
            this.imageList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__appearance_panorama_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder is registered before the URL check, so a row with no image still receives
        // setFrame calls from the others.
        coverFrameChangeListeners.add(holder);
        CompareAppearanceImageItem item = imageList.get(position);
        if (StringUtils.isNotEmpty(item.getAppearanceImageUrl())) {
            holder.ivCarImage.displayAppearanceImage(
                    holder.iv360Mark,
                    item.getAppearanceImageUrl(),
                    "",
                    false,
                    true,
                    null,
                    new SerialCoverImageView.OnFrameChangedListener() {
                        @Override
                        public void onFrameChanged(int frame, int total) {
                            // 同步其它车型图片的帧
                            for (SerialCoverImageView.OnFrameChangedListener coverFrameChangeListener : coverFrameChangeListeners) {
                                // Skips the row that produced the frame, since its image already
                                // shows that frame.
                                if (coverFrameChangeListener != holder) {
                                    coverFrameChangeListener.onFrameChanged(frame, total);
                                }
                            }
                        }
                    });
            holder.ivNoData.setVisibility(View.GONE);
        } else {
            // With no URL, the image view is not loaded and only the no-data mark is made visible.
            holder.ivNoData.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(item.getCarName())) {
            holder.tvCarName.setText(item.getCarName());
        } else {
            // A missing name or description falls back to the placeholder text 暂无, so a recycled
            // row does not show the previous car's text.
            holder.tvCarName.setText("暂无");
        }
        if (StringUtils.isNotEmpty(item.getCarDescription())) {
            holder.tvCarDescription.setText(item.getCarDescription());
        } else {
            holder.tvCarDescription.setText("暂无");
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Stops a recycled row from receiving frames meant for the car it showed before.
        coverFrameChangeListeners.remove(holder);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(imageList) ? 0 : imageList.size();
    }
}
