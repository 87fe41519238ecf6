package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * One owner's price: the car, what was paid bare and in full, where and when.
 */
public class OwnerPriceDetailActivity extends BaseActivity {
    private static final String EXTRA_OWNER_PRICE = "owner_price";
    private OwnerPriceEntity ownerPrice;

    public static void launch(Context context, OwnerPriceEntity ownerPrice) {
        Intent intent = new Intent(context, OwnerPriceDetailActivity.class);
        intent.putExtra(EXTRA_OWNER_PRICE, ownerPrice);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        ownerPrice = (OwnerPriceEntity) data.getSerializable(EXTRA_OWNER_PRICE);
    }

    @Override
    protected boolean verityVariables() {
        return ownerPrice != null;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__plain_info_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        if (ownerPrice.getCar() != null) {
            text.append(ownerPrice.getCar().getSerialName()).append(' ').append(ownerPrice.getCar().getYear())
                    .append(' ').append(ownerPrice.getCar().getName()).append('\n');
        }
        text.append("车主：").append(ownerPrice.getUserName()).append('\n')
                .append("裸车价：").append(McbdUtils.formatPriceWithW(ownerPrice.getBareCarPrice())).append('\n')
                .append("全款价：").append(McbdUtils.formatPriceWithW(ownerPrice.getFullPrice())).append('\n')
                .append("购车地点：").append(ownerPrice.getBuyProvince()).append(' ').append(ownerPrice.getBuyCity()).append('\n')
                .append("购车时间：").append(DateFormat.format("yyyy-MM-dd", ownerPrice.getBuyDate()));
        ((TextView) findViewById(R.id.tv_plain_info)).setText(text);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "车主价格详情";
    }
}
