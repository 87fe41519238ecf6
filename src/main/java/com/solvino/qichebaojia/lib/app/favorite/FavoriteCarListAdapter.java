package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * 收藏车型 Adapter: serial, year and car name, and the guide price.
 */
public class FavoriteCarListAdapter extends FavoriteSelectListAdapter<CarEntity> {

    public FavoriteCarListAdapter(Context context, List<CarEntity> dataList) {
        super(context, dataList);
    }

    @Override
    protected String getTitle(CarEntity car) {
        return car.getSerialName() + " " + car.getYear() + " " + car.getName();
    }

    @Override
    protected String getSubTitle(CarEntity car) {
        return McbdUtils.formatPriceWithW(car.getPrice());
    }
}
