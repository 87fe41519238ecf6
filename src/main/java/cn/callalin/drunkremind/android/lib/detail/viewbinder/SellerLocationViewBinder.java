/*
 * Renders the seller's address row on a car detail page and, when it is tapped, opens a map screen
 * at that seller's coordinates. onBindViewHolder casts the item to SellerLocationItem, and
 * bindSellerLocation reads the car and its sellerInfo. It fills in the text and click handler only
 * when both exist.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.MapActivity;
import cn.callalin.drunkremind.android.lib.model.entity.SellerLocationItem;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.SellerInfo;

import statistics.EventStatistics;
import me.drakeet.multitype.ItemViewBinder;

public class SellerLocationViewBinder extends ItemViewBinder<Object, SellerLocationViewBinder.SellerLocationViewHolder> {

    @NonNull
    @Override
    protected SellerLocationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup container) {
        return createSellerLocationHolder(inflater, container);
    }

    @NonNull
    protected SellerLocationViewHolder createSellerLocationHolder(@NonNull LayoutInflater inflater,
                                                                  @NonNull ViewGroup container) {
        return new SellerLocationViewHolder(inflater.inflate(
                R.layout.optimus__buy_car_detail_seller_location, container, false
        ));
    }

    @Override
    protected void onBindViewHolder(@NonNull SellerLocationViewHolder holder, @NonNull Object item) {
        // The item must be a SellerLocationItem, or this cast throws ClassCastException.
        bindSellerLocation(holder, (SellerLocationItem) item);
    }

    protected void bindSellerLocation(@NonNull SellerLocationViewHolder holder,
                                      @NonNull SellerLocationItem item) {
        final CarInfo carInfo;
        final SellerInfo seller;

        carInfo = item.getCarInfo();
        // The seller is reached through the car, so a missing car yields a null seller instead of
        // a NullPointerException.
        seller = item.getCarInfo() != null ? item.getCarInfo().sellerInfo : null;

        if (carInfo != null && seller != null) {
            holder.tvLocation.setText(seller.address);
            // The listener captures the final car and seller of this bind, so a tap uses the data
            // that was shown when the row was bound.
            holder.tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击 车源详情-车源位置-定位");
                    // The map title joins short name, year with its suffix, and model name; with
                    // no year the year part is a single space, so the result has two spaces
                    // between the short name and the model name.
                    MapActivity.launch(v.getContext(), carInfo, new StringBuilder()
                            .append(carInfo.getDisplayShortName())
                            .append(" ")
                            .append(carInfo.year != null ? carInfo.year + "款 " : " ")
                            .append(carInfo.modelName)
                            .toString(), seller.address, seller.lat, seller.lng);
                }
            });
        } else {
            // Holders are recycled, so both the text and the listener are cleared here; otherwise
            // a row without seller data would keep showing and opening the previous item's
            // location.
            holder.tvLocation.setText(null);
            holder.tvLocation.setOnClickListener(null);
        }
    }

    static class SellerLocationViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocation;

        SellerLocationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_buy_car_detail_seller_location);
        }
    }

}
