package com.solvino.qichebaojia.lib.app.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

/**
 * Person page, opened on its own or for a brand's people.
 */
public class PersonActivity extends BaseActivity {
    private static final String EXTRA_BRAND = "brand";

    private BrandEntity brand;

    public static void launch(Context context, BrandEntity brand) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra(EXTRA_BRAND, brand);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__plain_info_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        brand = (BrandEntity) data.getSerializable(EXTRA_BRAND);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText(brand != null ? brand.getName() : getStatName());
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "个人页";
    }
}
