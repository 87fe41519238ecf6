/*
 * Lists dealers offering a car price in a ListView and tracks which dealers the user selected by
 * dealer id, not by row. getView binds each row: a check image from the selected set, a type label
 * from typeLabel, the short name, the address or "--", a price that falls back to minGuidePrice,
 * and a call button whose taps go to the listener. Callers fill data with add, addAll and clear
 * and change selection with selectDealer, unSelectDealer, defaultCheck and clearSelect. None of
 * these call notifyDataSetChanged, unlike setMinGuidePrice, so the list redraws only when the
 * caller asks. Selected ids live apart from data, so clear keeps the selection.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AskPriceDealersAdapter extends BaseAdapter {
    private final OnCallPhoneClickListener listener;
    private List<DealerCarPriceEntity> data = new ArrayList<>();
    /**
     * Holding ids in a set collapses duplicates, so rows sharing a dealer id are checked together,
     * and its iteration order is not the order of data.
     */
    private Set<Long> selectedDealer = new HashSet<>();
    private long carId = -1;
    private long serialId = -1;
    private long minGuidePrice;

    interface OnCallPhoneClickListener {
        void onCallPhoneClick(View view, DealerCarPriceEntity entity);
    }

    public AskPriceDealersAdapter(OnCallPhoneClickListener listener, long minGuidePrice) {
        this.listener = listener;
        this.minGuidePrice = minGuidePrice;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public void setMinGuidePrice(long minGuidePrice) {
        this.minGuidePrice = minGuidePrice;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DealerCarPriceEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across changes to data.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__ask_about_floor_price_dealer_item, parent, false);
            holder = new ViewHolder();
            holder.checkbox = convertView.findViewById(R.id.ask_about_floor_price_dealer_item_checkhook);
            holder.dealerLabel = convertView.findViewById(R.id.ask_about_floor_price_dealer_item_label);
            holder.dealerTitle = convertView.findViewById(R.id.ask_about_floor_price_dealer_item_title);
            holder.dealerSubtitle = convertView.findViewById(R.id.ask_about_floor_price_dealer_item_subtitle);
            holder.layoutPriceDealer = convertView.findViewById(R.id.layout_price_dealer);
            holder.price = convertView.findViewById(R.id.ask_about_floor_price_dealer_item_price);
            holder.layoutCallPhone = convertView.findViewById(R.id.layout_call_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DealerCarPriceEntity entity = getItem(position);
        DealerEntity dealer = entity.getDealer();
        String dealerType = dealer.getTypeName();
        // Rows with a negative dealer id get no type label, and the check below also hides their
        // call button.
        if (dealer.getId() < 0) {
            dealerType = null;
        } else {
            dealerType = typeLabel(dealerType);
        }

        if (selectedDealer.contains(dealer.getId())) {
            holder.checkbox.setImageResource(R.drawable.mcbd__xuanzhong);
        } else {
            holder.checkbox.setImageResource(R.drawable.mcbd__weixuanzhong);
        }
        holder.dealerLabel.setText(dealerType);
        holder.dealerLabel.setVisibility(StringUtils.isEmpty(dealerType) ? View.GONE : View.VISIBLE);
        holder.dealerTitle.setText(dealer.getShortName());
        final String address = dealer.getAddress();
        if (!TextUtils.isEmpty(address)) {
            holder.dealerSubtitle.setText(address);
        } else {
            holder.dealerSubtitle.setText("--");
        }

        // Fall back to the minimum guide price when the dealer has no price
        String priceStr = McbdUtils.formatPriceWithOutW(entity.getPrice());
        // A null or "0" formatted price means the dealer gave no usable price, so the minimum
        // guide price is shown in its place.
        if (priceStr == null || "0".equals(priceStr)) {
            holder.price.setText(McbdUtils.formatPriceWithOutW(minGuidePrice) + "万");
        } else {
            holder.price.setText(McbdUtils.formatPriceWithOutW(entity.getPrice()) + "万");
        }
        // The price block hides only when both prices are zero or negative; otherwise one of them
        // was shown above.
        if (entity.getPrice() <= 0 && minGuidePrice <= 0) {
            holder.layoutPriceDealer.setVisibility(View.GONE);
        } else {
            holder.layoutPriceDealer.setVisibility(View.VISIBLE);
        }

        final boolean switchOn = RemoteConfigValueProvider.getInstance().showAskPriceCallPhone();
        // The call button needs both a non-negative dealer id and the remote config switch to be
        // on.
        if (entity.getDealer().getId() >= 0 && switchOn) {
            holder.layoutCallPhone.setVisibility(View.VISIBLE);
        } else {
            holder.layoutCallPhone.setVisibility(View.GONE);
        }
        // The listener is set on every bind so a recycled row reports the entity it shows now, not
        // the one it was created for.
        holder.layoutCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCallPhoneClick(view, entity);
                }
            }
        });

        return convertView;
    }

    /**
     * Adds the first max rows in data order to any existing selection; max at or below zero
     * selects none, and fewer rows than max selects them all. Example: 5 rows and max 3 select
     * rows 0, 1 and 2.
     */
    public void defaultCheck(int max) {
        int i = 0;
        while (i < data.size() && max > 0) {
            selectDealer(data.get(i));
            i++;
            max--;
        }
    }

    public void defaultCheck() {
        // The default marks up to three dealers.
        defaultCheck(3);
    }

    public boolean isItemSelected(int position) {
        DealerCarPriceEntity entity = getItem(position);
        return selectedDealer.contains(entity.getDealer().getId());
    }

    /**
     * Joins the selected ids with commas, or returns an empty string when none are selected; ids
     * {12, 7} give "12,7" or "7,12" depending on the set's order.
     */
    public String getSelectedDealersIdStr() {
        String dealers = "";
        for (Long dealerId : selectedDealer) {
            if (dealers.length() > 0) {
                dealers = dealers + ",";
            }
            dealers = dealers + dealerId.toString();
        }
        return dealers;
    }

    /**
     * Builds a new list in data order, skipping rows whose dealer is null; selected ids with no
     * row left in data are omitted.
     */
    public List<DealerCarPriceEntity> getSelectedDealer() {
        List<DealerCarPriceEntity> dealers = new LinkedList<>();
        if (CollectionUtils.isNotEmpty(data) && CollectionUtils.isNotEmpty(selectedDealer)) {
            for (DealerCarPriceEntity each : data) {
                if (each.getDealer() != null && selectedDealer.contains(each.getDealer().getId()))
                    dealers.add(each);
            }
        }
        return dealers;
    }

    /**
     * Counts every selected id, including ones with no row in data, so it can exceed
     * getSelectedDealer().size().
     */
    public int getSelectedDealersCount() {
        return selectedDealer.size();
    }

    public void addAll(List<DealerCarPriceEntity> entities) {
        data.addAll(entities);
    }

    public void add(DealerCarPriceEntity entity) {
        data.add(entity);
    }

    public void clear() {
        data.clear();
    }

    /**
     * The entity must have a dealer, since its id is read directly.
     */
    public void selectDealer(DealerCarPriceEntity entity) {
        selectedDealer.add(entity.getDealer().getId());
    }

    public void unSelectDealer(DealerCarPriceEntity entity) {
        selectedDealer.remove(entity.getDealer().getId());
    }

    public void clearSelect() {
        selectedDealer.clear();
    }

    public boolean isInSelectedDealer(DealerCarPriceEntity entity) {
        return selectedDealer.contains(entity.getDealer().getId());
    }

    final static class ViewHolder {
        ImageView checkbox;
        TextView dealerLabel;
        TextView dealerTitle;
        TextView dealerSubtitle;
        View layoutPriceDealer;
        TextView price;
        View layoutCallPhone;
    }

    /** A dealer's type as shown: an empty or "all" type is "综合", "4s" is "4S店", any other as given. */
    public static String typeLabel(String typeName) {
        // Both comparisons ignore case, so "ALL" and "4S" map the same way as "all" and "4s".
        if (TextUtils.isEmpty(typeName) || "all".equalsIgnoreCase(typeName)) {
            return "综合";
        }
        return "4s".equalsIgnoreCase(typeName) ? "4S店" : typeName;
    }
}
