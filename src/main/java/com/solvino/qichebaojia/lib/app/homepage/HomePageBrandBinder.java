package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a row showing a horizontal strip of brands and a price-range label. On each bind it
 * installs a fresh item-click listener and a cell adapter on the HorizontalElementView, gives it
 * the item's brand list, then fills the label from PriceRange.getCurrentPriceRange(). Brand clicks
 * and label clicks both go to the optional OnBrandClickListener, and a null listener turns them
 * into no-ops.
 */
public class HomePageBrandBinder extends ItemViewBinder<HomePageBrandItem, HomePageBrandBinder.Holder> {
    private final OnBrandClickListener brandClickListener;

    HomePageBrandBinder(OnBrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.mcbd__home_page_brand_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, @NonNull HomePageBrandItem item) {
        // New listener and adapter objects are created on every bind, so a reused holder never
        // keeps the previous row's closures.
        holder.hevRecommendBrand.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
            @Override
            public void onItemClick(View view, List<BrandEntity> data, BrandEntity brandEntity, int position) {
                if (brandClickListener != null) {
                    brandClickListener.onBrandClick(brandEntity, position);
                }
            }
        });
        holder.hevRecommendBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View view, BrandEntity brandEntity, int position) {
                ImageView iv = view.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView title = view.findViewById(R.id.tv_hot_brand_hev_item_title);
                // A null entry leaves the cell's image and title exactly as they were.
                if (brandEntity != null) {
                    title.setText(brandEntity.getName());
                    // An id above -1 counts as a real brand and loads its logo as a square image.
                    // An id of -1 or lower, for example -1, shows the built-in "more" drawable
                    // instead, while the entry's name is still used as the title.
                    if (brandEntity.getId() > -1L) {
                        ImageUtils.displayImageWithSquare(iv, brandEntity.getLogoUrl());
                    } else {
                        iv.setImageResource(R.drawable.mcbd__homepage_brands_more);
                    }
                }
            }
        });
        holder.hevRecommendBrand.setData(item.getBrandList());
        // The price range is read at bind time, so the label only changes when the row is bound
        // again.
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        holder.tvPriceRange.setText(priceRange.toString());
        holder.tvPriceRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandClickListener != null) {
                    brandClickListener.onPriceRangeClick();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        private HorizontalElementView<BrandEntity> hevRecommendBrand;
        private TextView tvPriceRange;

        Holder(@NonNull View itemView) {
            super(itemView);
            hevRecommendBrand = itemView.findViewById(R.id.hev_recommend_brand);
            tvPriceRange = itemView.findViewById(R.id.tv_price_range);
        }
    }

    /**
     * Callbacks for a tapped brand cell, which receives the entry and its position in the strip,
     * and for a tapped price-range label.
     */
    public interface OnBrandClickListener {
        void onBrandClick(BrandEntity brandEntity, int position);

        void onPriceRangeClick();
    }
}
