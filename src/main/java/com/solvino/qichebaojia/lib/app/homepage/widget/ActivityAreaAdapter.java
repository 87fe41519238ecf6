/*
 * Shows a list of ad items in a RecyclerView, one inflated row per item with an image, a title and
 * a subtitle. Each Holder created gets the same stat provider, and binding passes the row's item
 * to Holder.update. Binding also fires the item's view event. A tap logs a behaviour event through
 * the provider and then fires the item's click statistic.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * Tab-首页 活动专区的适配器
 *
 */
public class ActivityAreaAdapter extends RecyclerView.Adapter<ActivityAreaAdapter.Holder> {

    /**
     * Backing list, read by position and kept exactly as passed in, so changes to it show only
     * after the adapter is notified.
     */
    private List<AdItemHandler> items;
    /**
     * May be null; taps then skip the behaviour event but still fire the item's click statistic.
     */
    private UserBehaviorStatProviderA statProvider;

    public ActivityAreaAdapter(UserBehaviorStatProviderA provider, List<AdItemHandler> items) {
        this.statProvider = provider;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__activity_area_item, parent, false);
        return new Holder(statProvider, itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // getItem turns an out-of-range position into null, and update handles that by clearing
        // only the click listener.
        holder.update(getItem(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    private AdItemHandler getItem(int position) {
        return position < 0 || position >= CollectionUtils.size(items) ? null : items.get(position);
    }

    static class Holder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvDesc;
        private UserBehaviorStatProviderA statProvider;

        Holder(UserBehaviorStatProviderA provider, View itemView) {
            super(itemView);
            this.statProvider = provider;
            ivImage = itemView.findViewById(R.id.iv_activity_area_item_image);
            tvTitle = itemView.findViewById(R.id.tv_activity_area_item_title);
            tvDesc = itemView.findViewById(R.id.tv_activity_area_item_desc);
        }

        void update(final AdItemHandler item) {
            if (item == null) {
                itemView.setOnClickListener(null);
                return;
            }

            // Uses the first image's URL, or an empty string when the item has no first image.
            ImageUtils.displayImage(ivImage, item.getFirstImage() != null ? item.getFirstImage().getImage() : "");
            tvTitle.setText(item.getContentTitle());
            tvDesc.setText(item.getSubTitleValue());
            // Runs on every bind, so a row scrolled back into view fires its view event again.
            item.fireViewEvent();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statProvider != null) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击活动专区活动");
                    }
                    item.fireClickStatistic();
                }
            });
        }
    }
}
