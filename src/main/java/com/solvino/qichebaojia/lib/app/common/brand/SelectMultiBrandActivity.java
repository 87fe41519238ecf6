package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetBrandGroupListRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several brands; the ones given are checked first. Answers RESULT_OK with the checked
 * brands in "result_brand".
 */
public class SelectMultiBrandActivity extends BaseActivity {
    public static final String EXTRA_SELECTED = "selected_brand";
    public static final String EXTRA_RESULT = "result_brand";

    private ListView listView;
    private final List<BrandEntity> brands = new ArrayList<>();
    private final List<Long> selectedIds = new ArrayList<>();

    public static void launch(Fragment host, int requestCode, List<BrandEntity> selected) {
        Intent intent = new Intent(host.getContext(), SelectMultiBrandActivity.class);
        intent.putExtra(EXTRA_SELECTED, selected == null ? new ArrayList<BrandEntity>() : new ArrayList<>(selected));
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initVariables(Bundle data) {
        if (data.getSerializable(EXTRA_SELECTED) instanceof List) {
            for (BrandEntity brand : (List<BrandEntity>) data.getSerializable(EXTRA_SELECTED)) {
                selectedIds.add(brand.getId());
            }
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__select_multi_brand_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择品牌");
        listView = (ListView) findViewById(R.id.list_select_multi_brand);
        findViewById(R.id.btn_select_multi_brand_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getAdapter() == null) {
                    finish();
                    return;
                }
                ArrayList<BrandEntity> result = new ArrayList<>();
                for (int i = 0; i < brands.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        result.add(brands.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        new GetBrandGroupListRequester().request(new McbdRequestCallback<List<BrandGroupEntity>>() {
            @Override
            public void onApiSuccess(List<BrandGroupEntity> groups) {
                brands.clear();
                List<String> labels = new ArrayList<>();
                if (groups != null) {
                    for (BrandGroupEntity group : groups) {
                        if (group.getBrandList() != null) {
                            for (BrandEntity brand : group.getBrandList()) {
                                brands.add(brand);
                                labels.add(brand.getName());
                            }
                        }
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(SelectMultiBrandActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, labels));
                for (int i = 0; i < brands.size(); i++) {
                    listView.setItemChecked(i, selectedIds.contains(brands.get(i).getId()));
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }
}
