package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * 收藏车系 Adapter: the serial's name and its price range.
 */
public class FavoriteSerialListAdapter extends FavoriteSelectListAdapter<SerialEntity> {

    public FavoriteSerialListAdapter(Context context, List<SerialEntity> dataList) {
        super(context, dataList);
    }

    @Override
    protected String getTitle(SerialEntity serial) {
        return serial.getName();
    }

    @Override
    protected String getSubTitle(SerialEntity serial) {
        return McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice());
    }
}
