package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.car.SelectCarListAdapter;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CarListByIdRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars of one serial that match the picked conditions, grouped; a tap opens the car.
 */
public class ConditionSelectCarCarListActivity extends BaseActivity {
    private static final String EXTRA_CAR_ID_LIST = "car_id_list";

    private ArrayList<Long> carIdList;
    private SelectCarListAdapter adapter;

    public static void launch(Context context, List<Long> carIdList) {
        Intent intent = new Intent(context, ConditionSelectCarCarListActivity.class);
        intent.putExtra(EXTRA_CAR_ID_LIST, carIdList == null ? new ArrayList<Long>() : new ArrayList<>(carIdList));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initVariables(Bundle data) {
        carIdList = (ArrayList<Long>) data.getSerializable(EXTRA_CAR_ID_LIST);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("符合条件的车型");
        ListView listView = (ListView) findViewById(R.id.list_single_list);
        adapter = new SelectCarListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item instanceof CarEntity) {
                    CarDetailActivity.launch(ConditionSelectCarCarListActivity.this, (CarEntity) item);
                }
            }
        });
    }

    @Override
    protected void initData() {
        new CarListByIdRequester(carIdList).request(new McbdRequestCallback<List<CarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<CarGroupEntity> data) {
                adapter.replaceData(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    @Override
    public String getStatName() {
        return "条件选车符合车型页";
    }
}
