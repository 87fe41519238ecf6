package cn.callalin.drunkremind.android.lib.stagesale;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

import image.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A car of the stage-sale list: its picture, name and price in 万; a tap opens its detail.
 */
public class StageSaleCarBinder extends ItemViewBinder<CarInfo, StageSaleCarBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.optimus__car_item_view_small, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CarInfo carInfo) {
        ImageLoader.displayImage(holder.ivCar, carInfo.image != null ? carInfo.image.small : null);
        holder.tvModelName.setText(carInfo.modelName);
        holder.tvPrice.setText(carInfo.price != null ? carInfo.getOnSalePrice(2) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyCarDetailActivity.start(v.getContext(), carInfo);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCar;
        final TextView tvModelName;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            tvModelName = (TextView) itemView.findViewById(R.id.tv_model_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
