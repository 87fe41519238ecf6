package com.solvino.qichebaojia.lib.app.conditionselectcar;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;

/**
 * Told of the price range while the seek bar is dragged, and of the range picked when it stops.
 */
public interface OnPriceSelectedListener {
    void onPriceIndeterminateChanged(PriceRange priceRange);

    void onPriceSelected(PriceRange priceRange);
}
