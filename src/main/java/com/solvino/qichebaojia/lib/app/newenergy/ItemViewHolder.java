/*
 * Binds one new-energy series row and routes its click to the series detail screen. update fills
 * the series logo, name and guide price from the nested SerialEntity. It also fills the subsidised
 * price, fuel type, range and stop-sale badge from the NewEnergySeries itself, and toggles the
 * trailing divider. Because holders are recycled, every branch sets or clears the views it owns,
 * so an earlier row's data or click handler does not carry over.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.NewEnergySeries;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivImage;
    private TextView tvName;
    private TextView tvGuidePrice;
    private TextView tvPrice;
    private TextView tvType;
    private TextView tvEnduranceMileage;
    private View vDivider;
    private TextView tvStopSale;

    public ItemViewHolder(View view) {
        super(view);
        ivImage = (ImageView) view.findViewById(R.id.iv_new_energy_item_image);
        tvName = (TextView) view.findViewById(R.id.tv_new_energy_item_name);
        tvGuidePrice = (TextView) view.findViewById(R.id.tv_new_energy_guide_price);
        tvPrice = (TextView) view.findViewById(R.id.tv_new_energy_item_price);
        tvType = (TextView) view.findViewById(R.id.tv_new_energy_item_type);
        tvEnduranceMileage = (TextView) view.findViewById(R.id.tv_new_energy_item_endurance_mileage);
        vDivider = view.findViewById(R.id.v_new_energy_item_divider);
        tvStopSale = (TextView) view.findViewById(R.id.tv_stop_sale);
    }

    /**
     * showDivider is chosen by the adapter and is false on the last row of a section.
     */
    public void update(NewEnergySeries item, boolean showDivider) {
        if (item != null) {
            // Final so the click listener below can capture the entity this row was bound with.
            final SerialEntity serialEntity = item.serial;
            if (serialEntity != null) {
                ImageUtils.displayImage(
                        ivImage,
                        serialEntity.getLogoUrl()
                );
                tvName.setText(serialEntity.getName());

                // The listener is replaced on every bind, so a reused holder always opens the
                // series it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 处理点击
                        UserBehaviorStatisticsUtils.onEventClickSeries(McbdUtils.makeStatProvider(true, "首页-新能源"), serialEntity.getId());
                        SerialDetailActivity.launch(v.getContext(), serialEntity, -1);
                    }
                });
            } else {
                // Without a series entity, the image, name and guide price are cleared, and the
                // click listener is removed so the row does nothing on tap.
                ivImage.setImageDrawable(null);
                tvName.setText("");
                tvGuidePrice.setText("");
                itemView.setOnClickListener(null);
            }
            // 厂家指导价
            if (serialEntity != null) {
                tvGuidePrice.setText(McbdUtils.formatPriceWithW(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
            }
            // 补贴后
            if (item.minPrice > 0 || item.maxPrice > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format("补贴后：%s", McbdUtils.formatPriceWithW(item.minPrice, item.maxPrice)));
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            // 类型
            tvType.setText(item.fuelType);
            // 续航
            tvEnduranceMileage.setText(String.format("续航\n%s", item.enduranceMileage > 0 ? (item.enduranceMileage + "km") : "暂无数据"));
            // 停售标记
            boolean isStop = serialEntity != null && serialEntity.getSaleStatus() == 2;
            tvStopSale.setVisibility(isStop ? View.VISIBLE : View.GONE);
            // When the badge shows, 28dp of right padding is reserved on the name so the text does
            // not run under it; otherwise the padding goes back to 0.
            tvName.setPadding(tvName.getPaddingLeft(), tvName.getPaddingTop(), isStop ? DimensionUtils.dip2px(28.0F) : 0, tvName.getPaddingBottom());
        } else {
            itemView.setOnClickListener(null);
        }

        // Runs for a null item too, so the divider state always matches the row's position.
        vDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
