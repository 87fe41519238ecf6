/*
 * Lists the dealers for a car model in a city and returns the tapped one to the caller. launch
 * packs the model id and city code as extras; initVariables reads them back, and verityVariables
 * requires both. initViews wires the list and creates the presenter, which initData relies on when
 * it requests dealers. The presenter answers through onGetDealerList, which appends an "其他" entry
 * with dealer id 0 and shows the list. A tap sets RESULT_OK with the chosen dealer under
 * EXTRA_RESULT and finishes.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.V2DealerEntityCompat;

import java.util.ArrayList;
import java.util.List;

public class SelectDealerActivity extends BaseActivity implements ISelectDealerView {
    private static final String EXTRA_MODEL_ID = "model_id";
    private static final String EXTRA_CITY_CODE = "city_code";
    public static final String EXTRA_RESULT = "result";
    private long modelId;
    private String cityCode;
    private ListView listView;
    private SelectDealerPresenter presenter;
    private SelectDealerAdapter mAdapter;

    public static void launch(Context context, long modelId, String cityCode, int requestCode) {
        Intent intent = new Intent(context, SelectDealerActivity.class);
        // Extras are added only when valid. An omitted extra reads back as 0 or null in
        // initVariables, which verityVariables then rejects.
        if (modelId > 0) {
            intent.putExtra(EXTRA_MODEL_ID, modelId);
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            intent.putExtra(EXTRA_CITY_CODE, cityCode);
        }
        // A result is requested only from an Activity with a positive requestCode. Otherwise the
        // screen starts with no result delivered, and a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        modelId = bundle.getLong(EXTRA_MODEL_ID);
        cityCode = bundle.getString(EXTRA_CITY_CODE);
    }

    @Override
    protected boolean verityVariables() {
        // Both a positive model id and a non-empty city code are required.
        return modelId > 0 && StringUtils.isNotEmpty(cityCode);
    }

    @Override
    protected void initViews(Bundle bundle) {
        listView = (ListView) findViewById(R.id.list_single_list);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check covers every list row, including the appended "其他" entry.
                if (position >= 0 && mAdapter != null && position < mAdapter.getCount()) {
                    V2DealerEntityCompat item = mAdapter.getItem(position);
                    if (item != null) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_RESULT, item);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        presenter = new SelectDealerPresenter();
        presenter.setView(this);
    }

    @Override
    protected void initData() {
        presenter.getDealerList(modelId, cityCode);
    }

    @Override
    public String getStatName() {
        return "选择经销商";
    }

    @Override
    public void onGetDealerList(List<V2DealerEntityCompat> dealers) {
        // A null from the presenter (bad arguments, network or API failure) becomes an empty list,
        // so "其他" is still offered on its own.
        if (dealers == null) {
            dealers = new ArrayList<>();
        }
        V2DealerEntityCompat dealerEntity = new V2DealerEntityCompat();
        dealerEntity.setShortName("其他");
        dealerEntity.setDealerName("其他");
        // Dealer id 0 marks the "其他" choice for whoever reads the result.
        dealerEntity.setDealerId(0);
        dealers.add(dealerEntity);
        // A new adapter is built for each result instead of updating an existing one.
        mAdapter = new SelectDealerAdapter(this, dealers);
        listView.setAdapter(mAdapter);

    }
}
