/*
 * Binds one reputation entry per list row: reviewer avatar and name, bare-car price, fuel use,
 * purchase city, car, publish date, up to two properties chosen by the category, and up to three
 * thumbnails. The category given at construction decides which properties appear and how many
 * lines each may take. Every field is reset on each bind, because rows are reused and would
 * otherwise keep the previous entry's values. Tapping a thumbnail opens the image browser at that
 * picture's index, over the entry's full image list.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.common.image.CommonImageBrowserActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.Date;
import java.util.List;

public class ReputationAdapter extends SimpleBaseAdapter<ReputationEntity> {

    /**
     * Fixed for the life of the adapter; each bind reads its tab name and its displayed
     * properties.
     */
    ReputationCategory category;

    public ReputationAdapter(Context context, List<ReputationEntity> dataList, ReputationCategory category) {
        super(context, dataList);
        this.category = category;
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__reputation_item;
    }

    @Override
    public View getItemView(int position, View itemView, ViewHolder holder) {
        ImageView ivEssence = holder.getView(R.id.iv_reputation_item_essence);
        ImageView ivHeadImage = holder.getView(R.id.iv_reputation_item_avatar);
        TextView tvName = holder.getView(R.id.tv_reputation_item_name);
        TextView tvPublishTime = holder.getView(R.id.tv_reputation_item_time);
        TextView tvCarPrice = holder.getView(R.id.tv_reputation_item_price);
        TextView tvOil100km = holder.getView(R.id.tv_oil_consumption);
        TextView tvBuyCity = holder.getView(R.id.tv_reputation_item_city);

        View layoutPropertyFirst = holder.getView(R.id.layout_reputation_item_property_1);
        TextView tvLabelFirst = holder.getView(R.id.tv_reputation_item_property_1_label);
        TextView tvPropertyFirst = holder.getView(R.id.tv_reputation_item_property_1);
        View layoutPropertySecond = holder.getView(R.id.layout_reputation_item_property_2);
        TextView tvLabelSecond = holder.getView(R.id.tv_reputation_item_property_2_label);
        TextView tvPropertySecond = holder.getView(R.id.tv_reputation_item_property_2);
        TextView tvCarName = holder.getView(R.id.tv_reputation_item_car_name);

        View layoutImages = holder.getView(R.id.layout_reputation_item_image_layout);
        ImageView ivImage1 = holder.getView(R.id.iv_reputation_item_image_1);
        ImageView ivImage2 = holder.getView(R.id.iv_reputation_item_image_2);
        ImageView ivImage3 = holder.getView(R.id.iv_reputation_item_image_3);

        final ReputationEntity item = getItem(position);

        // INVISIBLE rather than GONE keeps the row's layout the same with or without the badge.
        ivEssence.setVisibility(item.isEssence() ? View.VISIBLE : View.INVISIBLE);
        ImageUtils.displayImage(ivHeadImage, item.getAvatar()); // 头像
        tvName.setText(item.getUserName()); // 用户昵称
        // A non-positive value means no data and shows a dash; price and an empty city below
        // follow the same rule.
        if (item.getFuel100km() > 0) { // 油耗
            tvOil100km.setText(McbdUtils.formatPrice(item.getFuel100km()) + "L/100km");
        } else {
            tvOil100km.setText("-");
        }
        if (item.getBareCarPrice() > 0) { // 裸车价
            tvCarPrice.setText(McbdUtils.formatPriceWithW(item.getBareCarPrice()));
        } else {
            tvCarPrice.setText("-");
        }
        if (StringUtils.isNotEmpty(item.getBuyCity())) { // 购车城市
            tvBuyCity.setText(item.getBuyCity());
        } else {
            tvBuyCity.setText("-");
        }
        if (item.getCar() != null) {
            tvCarName.setText(item.getCar().getYear() + "款 " + item.getCar().getName());
        } else {
            tvCarName.setText("");
        }
        // The publish time is taken as epoch milliseconds and shown as a date only.
        tvPublishTime.setText("发布时间：" + DateUtils.format(new Date(item.getPublishTime()), "yyyy-MM-dd"));

        // The 综合 tab caps each property at two lines, while other tabs show it in full; both
        // limits are set on every bind because row views are reused.
        tvPropertyFirst.setMaxLines("综合".equals(category.getTabName()) ? 2 : Integer.MAX_VALUE);
        tvPropertySecond.setMaxLines("综合".equals(category.getTabName()) ? 2 : Integer.MAX_VALUE);
        List<String> categoryProperties = category.getDisplayedProperties();
        int propertySize = CollectionUtils.size(categoryProperties);
        // Only the first two property names are used, so with three or more the rest are not
        // shown.
        if (propertySize == 0) {
            layoutPropertyFirst.setVisibility(View.GONE);
            layoutPropertySecond.setVisibility(View.GONE);
        } else if (propertySize == 1) {
            layoutPropertyFirst.setVisibility(View.VISIBLE);
            layoutPropertySecond.setVisibility(View.GONE);
            tvLabelFirst.setText(categoryProperties.get(0));
            tvPropertyFirst.setText(ReputationCategory.getProperty(item, categoryProperties.get(0)));
        } else {
            layoutPropertyFirst.setVisibility(View.VISIBLE);
            layoutPropertySecond.setVisibility(View.VISIBLE);
            tvLabelFirst.setText(categoryProperties.get(0));
            tvPropertyFirst.setText(ReputationCategory.getProperty(item, categoryProperties.get(0)));
            tvLabelSecond.setText(categoryProperties.get(1));
            tvPropertySecond.setText(ReputationCategory.getProperty(item, categoryProperties.get(1)));
        }

        List<String> imageUrlList = item.getImageUrlList();
        int imageSize = CollectionUtils.size(imageUrlList);
        layoutImages.setVisibility(imageSize == 0 ? View.GONE : View.VISIBLE);
        // Listeners are cleared first because a recycled row may still carry click handlers for
        // the previous entry's pictures.
        ivImage1.setOnClickListener(null);
        ivImage2.setOnClickListener(null);
        ivImage3.setOnClickListener(null);
        if (imageSize == 0) {
            ivImage1.setImageDrawable(null);
            ivImage2.setImageDrawable(null);
            ivImage3.setImageDrawable(null);
        } else if (imageSize == 1) { // 一张图
            ImageUtils.displayImage(ivImage1, imageUrlList.get(0));
            ivImage2.setImageDrawable(null);
            ivImage3.setImageDrawable(null);
            setImageClickListener(ivImage1, item, 0);
        } else if (imageSize == 2) { // 两张图
            ImageUtils.displayImage(ivImage1, imageUrlList.get(0));
            ImageUtils.displayImage(ivImage2, imageUrlList.get(1));
            ivImage3.setImageDrawable(null);
            setImageClickListener(ivImage1, item, 0);
            setImageClickListener(ivImage2, item, 1);
        } else { // 三张图
            ImageUtils.displayImage(ivImage1, imageUrlList.get(0));
            ImageUtils.displayImage(ivImage2, imageUrlList.get(1));
            ImageUtils.displayImage(ivImage3, imageUrlList.get(2));
            setImageClickListener(ivImage1, item, 0);
            setImageClickListener(ivImage2, item, 1);
            setImageClickListener(ivImage3, item, 2);
        }

        return itemView;
    }

    /**
     * The caption is "series Y款 N" when the entry has a car and null otherwise; index is the
     * tapped slot, from 0 to 2.
     */
    private void setImageClickListener(ImageView imageView, final ReputationEntity item, final int index) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarEntity car = item.getCar();
                String carName = null;
                if (car != null) {
                    carName = car.getSerialName() + " " + car.getYear() + "款 " + car.getName();
                }

                CommonImageBrowserActivity.launch(v.getContext(), item.getImageUrlList(), index, carName);
            }
        });
    }

}
