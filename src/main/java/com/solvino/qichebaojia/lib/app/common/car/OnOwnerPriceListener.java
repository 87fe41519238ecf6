package com.solvino.qichebaojia.lib.app.common.car;

import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;

/**
 * Clicks in an owner-price section header: its sort button and its nearby-city tags; and whether
 * a city is one of the nearby cities.
 */
public interface OnOwnerPriceListener {
    void onHeaderSortClick(TextView clickHeaderSort, String cityCode, boolean isFromSticky, int section);

    void onCityTagClick(View clickTag, OwnerPriceNearByCityEntity nearByCity, int position);

    boolean isNearByCity(String cityCode);
}
