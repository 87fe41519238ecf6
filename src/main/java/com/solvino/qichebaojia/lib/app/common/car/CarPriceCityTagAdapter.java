package com.solvino.qichebaojia.lib.app.common.car;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;

import java.util.List;

/**
 * The nearby cities of an owner-price section as a row of tags; the chosen one is highlighted.
 */
public class CarPriceCityTagAdapter extends RecyclerView.Adapter<CarPriceCityTagAdapter.ViewHolder> {

    public interface OnCityTagClickListener {
        void onCityTagClick(View view, OwnerPriceNearByCityEntity cityEntity, int position);
    }

    private final List<OwnerPriceNearByCityEntity> cityList;
    private final OnCityTagClickListener listener;
    private int selectedPosition;

    public CarPriceCityTagAdapter(List<OwnerPriceNearByCityEntity> cityList, OnCityTagClickListener listener) {
        this.cityList = cityList;
        this.listener = listener;
    }

    public int getSelectionPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OwnerPriceNearByCityEntity city = cityList.get(position);
        holder.textView.setText(city.getCityName());
        holder.textView.setTextColor(position == selectedPosition ? Color.parseColor("#FF5500") : Color.parseColor("#333333"));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityTagClick(v, city, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cityList == null ? 0 : cityList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
