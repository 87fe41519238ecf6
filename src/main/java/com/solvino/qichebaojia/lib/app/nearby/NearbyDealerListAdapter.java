/*
 * Fills one nearby-dealer row with the brand logo, a composed dealer name, the joined factory
 * list, the address, the formatted distance and a divider that is hidden on the last row.
 * SimpleBaseAdapter takes the row layout from getItemResource, then calls getItemView with a
 * holder from which each child view is fetched by id.
 */
package com.solvino.qichebaojia.lib.app.nearby;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * @Description 附近经销商列表Adapter
 */
public class NearbyDealerListAdapter extends SimpleBaseAdapter<NearbyDealerEntity> {
    public NearbyDealerListAdapter(Context context, List<NearbyDealerEntity> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__nearby_dealer_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final ImageView ivImage = (ImageView) holder.getView(R.id.iv_nearby_dealer_item_image);
        final TextView tvName = (TextView) holder.getView(R.id.tv_nearby_dealer_item_dealer_name);
        final TextView tvFactory = (TextView) holder.getView(R.id.tv_nearby_dealer_item_dealer_factory);
        final TextView tvAddress = (TextView) holder.getView(R.id.tv_nearby_dealer_item_dealer_address);
        final TextView tvDistance = (TextView) holder.getView(R.id.tv_nearby_dealer_item_distance);
        final View divider = holder.getView(R.id.view_nearby_dealer_item_divider);

        // The dealer from getItem is used without a null check, so every item must carry a
        // non-null DealerEntity.
        NearbyDealerEntity item = getItem(position);
        DealerEntity dealer = item.getDealer();

        // Rows are recycled, so the image is cleared when there is no brand; otherwise the
        // previous row's logo would stay visible.
        if (item.getBrand() != null) {
            ImageUtils.displayImageWithSquare(ivImage, item.getBrand().getLogoUrl());
        } else {
            ivImage.setImageBitmap(null);
        }


        // Composition order: a type name "A" with a name "B" gives "A-B", a name alone gives "B",
        // a type name alone gives "A", and neither gives null, which clears the text.
        String dealerName;
        if (StringUtils.isNotEmpty(dealer.getTypeName()) && StringUtils.isNotEmpty(dealer.getName())) {
            dealerName = dealer.getTypeName() + "-" + dealer.getName();
        } else if (StringUtils.isNotEmpty(dealer.getName())) {
            dealerName = dealer.getName();
        } else if (StringUtils.isNotEmpty(dealer.getTypeName())) {
            dealerName = dealer.getTypeName();
        } else {
            dealerName = null;
        }
        tvName.setText(dealerName);

        // A factory list ["X","Y"] becomes "X,Y". An empty or null list clears the field so a
        // recycled row keeps no stale text.
        if (CollectionUtils.isNotEmpty(item.getFactoryList())) {
            tvFactory.setText(TextUtils.join(",", item.getFactoryList()));
        } else {
            tvFactory.setText(null);
        }
        tvAddress.setText(dealer.getAddress());
        tvDistance.setText(McbdUtils.formatDistance(item.getDistance()));

        // With 5 items only position 4 gets INVISIBLE, which hides the divider but keeps its space
        // in the layout.
        divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        // The passed-in convertView is returned; this method only fills its children.
        return convertView;
    }
}
