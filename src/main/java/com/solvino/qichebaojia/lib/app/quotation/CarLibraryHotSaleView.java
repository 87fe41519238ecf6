/*
 * Shows a horizontal row of hot-selling brands under a title, and hides both when there are no
 * brands. The layout, the cell binder and a first presenter are built once in the constructors;
 * setStatProvider swaps in a new presenter, and later loads go through whichever presenter is
 * current. Each attach to a window asks the presenter for brands in the current price range.
 * updateBrandList, the view callback the presenter is handed as this, fills the row and toggles
 * visibility.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.quotation.presenter.CarLibraryHotSalePresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.ICarLibraryHotSaleView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Car Library Hot Sale
 */
public class CarLibraryHotSaleView extends LinearLayout implements ICarLibraryHotSaleView {
    private HorizontalElementView<BrandEntity> hevHotBrand;
    /**
     * Held weakly so this view does not keep the provider alive; getStatProvider yields null if
     * none was set or it has been collected.
     */
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;
    private CarLibraryHotSalePresenter presenter;
    private View layoutHotBrandTitle;


    public CarLibraryHotSaleView(Context context) {
        this(context, null);
    }

    /**
     * Both inflating constructors call initViews right after super, so the child views and a
     * presenter exist before any other method can run.
     */
    public CarLibraryHotSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CarLibraryHotSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__car_library_hot_brand, this, true);
        hevHotBrand = (HorizontalElementView<BrandEntity>) findViewById(R.id.hev_quotation_header_hot_brand);
        layoutHotBrandTitle = findViewById(R.id.layout_quotation_header_hot_brand_title);
        // Each brand cell shows the name and a square logo; a null entry leaves that cell's views
        // as inflated.
        hevHotBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View view, BrandEntity data, int position) {
                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_hot_brand_hev_item_title);
                if (data != null) {
                    tvTitle.setText(data.getName());
                    ImageUtils.displayImageWithSquare(ivImage, data.getLogoUrl());
                }
            }
        });
        // The presenter gets whatever getStatProvider() returns at this moment; setStatProvider
        // builds a new presenter with the provider it is given.
        presenter = new CarLibraryHotSalePresenter(getStatProvider(), this);
    }


    @Override
    public void updateBrandList(List<BrandEntity> brandList) {
        // Data is set first so an empty list also clears the row; then the row and its title are
        // hidden or shown together.
        hevHotBrand.setData(brandList);
        if (CollectionUtils.isEmpty(brandList)) {
            hevHotBrand.setVisibility(GONE);
            layoutHotBrandTitle.setVisibility(GONE);
        } else {
            hevHotBrand.setVisibility(VISIBLE);
            layoutHotBrandTitle.setVisibility(VISIBLE);
        }
    }


    public HorizontalElementView<BrandEntity> getHevHotBrand() {
        return hevHotBrand;
    }

    public CarLibraryHotSalePresenter getHotSalePresenter() {
        return presenter;
    }


    /**
     * The first load happens in onAttachedToWindow through the current presenter, so a provider
     * set after attaching only affects later loads.
     */
    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.wefStatProvider = new WeakReference<>(statProvider);
        presenter = new CarLibraryHotSalePresenter(statProvider, this);
    }


    private UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }


    /**
     * Prices are passed through unchanged; onAttachedToWindow supplies them already scaled by
     * 10000.
     */
    public void updateHotSaleBrand(long minPrice, long maxPrice) {
        presenter.getHotBrandList(minPrice, maxPrice);
    }

    @Override
    protected void onAttachedToWindow() {
        // A range of 10 to 20 becomes 100000 to 200000; the long literal makes the product a long.
        // Loading runs on every attach, so re-adding the view reloads the brands.
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        updateHotSaleBrand(priceRange.getMin() * 10000L, priceRange.getMax() * 10000L);
        super.onAttachedToWindow();
    }
}
