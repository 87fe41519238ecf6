/*
 * Binds image entries into grid cells, each showing the picture with its name label or a no-image
 * placeholder, and opening a full-screen image browser when tapped. The constructor keeps the
 * given list as is, so an owner holding the same list can refill it and notify the adapter itself;
 * setImageList refills it from here instead. Each tap is logged to user-behavior statistics, with
 * the current activity as the provider.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.image.CommonImageBrowserActivity;
import com.solvino.qichebaojia.lib.model.entity.ImageListEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class AppearanceDetailAdapter extends RecyclerView.Adapter<AppearanceDetailAdapter.ViewHolder> {
    private Context mContext;
    private final ArrayList<ImageListEntity> imageList;

    public AppearanceDetailAdapter(Context context, ArrayList<ImageListEntity> imageList) {
        this.mContext = context;
        this.imageList = imageList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RatioImageView ivCar;
        TextView tvTag;

        public ViewHolder(final View view) {
            super(view);
            ivCar = (RatioImageView) view.findViewById(R.id.iv_car);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    /**
     * 设置数据
     */
    public void setImageList(ArrayList<ImageListEntity> dataList) {
        // A null or empty list is ignored: the old entries stay and no refresh is posted, so this
        // method cannot clear the grid.
        if (!CollectionUtils.isEmpty(dataList)) {
            this.imageList.clear();
            this.imageList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__appearance_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageListEntity imageListBean = imageList.get(position);
        // A null entry, or one without a URL, gets the placeholder drawable and a hidden tag, so a
        // recycled cell does not keep the previous item's label.
        if (imageListBean == null || StringUtils.isEmpty(imageListBean.getImageUrl())) {
            ImageUtils.displayImage(holder.ivCar, R.drawable.mcbd__no_image_data);
            holder.tvTag.setVisibility(View.GONE);
        } else {
            ImageUtils.displayImage(holder.ivCar, imageListBean.getImageUrl());
            holder.tvTag.setText(imageListBean.getName());
            holder.tvTag.setVisibility(View.VISIBLE);
        }
        // Every bind sets a new listener that captures this position's entry, so a recycled holder
        // always acts on the item it currently shows.
        holder.ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "外观/内饰tab-点击图片");
                // This repeats the display branch's test, so a placeholder cell answers a tap with
                // a toast instead of opening the browser.
                if (imageListBean == null || StringUtils.isEmpty(imageListBean.getImageUrl())) {
                    UiThreadUtils.toast("暂无图片!");
                    return;
                }
                // The browser receives a one-element list starting at index 0, so only the tapped
                // picture can be viewed, not the rest of the grid.
                List<String> images = new ArrayList<>();
                images.add(imageListBean.getImageUrl());
                CommonImageBrowserActivity.launch(holder.ivCar.getContext(), images, 0, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(imageList) ? 0 : imageList.size();
    }


    /**
     * Null when the current activity is not a UserBehaviorStatProviderA; the click handler passes
     * that value to onEvent unchanged.
     */
    private UserBehaviorStatProviderA getStatProvider() {
        Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity instanceof UserBehaviorStatProviderA) {
            return (UserBehaviorStatProviderA) currentActivity;
        }
        return null;
    }
}
