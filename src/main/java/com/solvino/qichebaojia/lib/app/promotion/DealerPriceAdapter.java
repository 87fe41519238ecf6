package com.solvino.qichebaojia.lib.app.promotion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * Dealers' prices for a car: the dealer, the car, its price and how far the dealer is.
 */
public class DealerPriceAdapter extends SimpleBaseAdapter<DealerCarPriceEntity> {
    private final EntrancePage.Second prevEntrancePage;

    public DealerPriceAdapter(UserBehaviorStatProviderA statProvider, Context context,
                              List<DealerCarPriceEntity> dataList, EntrancePage.Second prevEntrancePage) {
        super(statProvider, context, dataList);
        this.prevEntrancePage = prevEntrancePage;
    }

    public void addAll(List<DealerCarPriceEntity> list) {
        if (list != null) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__dealer_price_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        DealerCarPriceEntity item = getItem(position);
        DealerEntity dealer = item.getDealer();
        CarEntity car = item.getCar();
        ((TextView) holder.getView(R.id.tv_dealer_price_item_dealer_name)).setText(dealer != null ? dealer.getName() : null);
        ((TextView) holder.getView(R.id.tv_dealer_price_item_car_name)).setText(car != null ? car.getName() : null);
        ((TextView) holder.getView(R.id.tv_dealer_price_item_price)).setText(
                item.getPrice() != null ? McbdUtils.formatPriceWithW(item.getPrice()) : "暂无报价");
        ((TextView) holder.getView(R.id.tv_dealer_price_item_distance)).setText(
                item.getDistance() > 0 ? McbdUtils.formatDistance(item.getDistance()) : null);
        return convertView;
    }
}
