package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

/**
 * The brand strip of the old home page: the same strip without its price range.
 */
public class OldHomePageBrandBinder extends HomePageBrandBinder {

    OldHomePageBrandBinder(final OnBrandClickListener listener) {
        super(new HomePageBrandBinder.OnBrandClickListener() {
            @Override
            public void onBrandClick(BrandEntity brandEntity, int position) {
                if (listener != null) {
                    listener.onBrandClick(brandEntity, position);
                }
            }

            @Override
            public void onPriceRangeClick() {
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageBrandItem item) {
        super.onBindViewHolder(holder, item);
        holder.itemView.findViewById(R.id.tv_price_range).setVisibility(View.GONE);
    }

    public interface OnBrandClickListener {
        void onBrandClick(BrandEntity brandEntity, int position);
    }
}
