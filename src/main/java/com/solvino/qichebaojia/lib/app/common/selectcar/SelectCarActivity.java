package com.solvino.qichebaojia.lib.app.common.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetBrandGroupListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetCarListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.CarListRsp;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The car picker: brands, then the brand's serials, then the serial's cars, down to the level
 * asked for. The pick goes back as a {@link SelectCarResult}.
 */
public class SelectCarActivity extends BaseActivity {
    private SelectCarParam param = SelectCarParam.selectCar();
    private final SelectCarResult result = new SelectCarResult();
    private ListView listView;
    /** The entity behind each row; null for an "all" row. */
    private final List<Object> rowItems = new ArrayList<>();

    @Override
    protected void initVariables(Bundle data) {
        if (data.getSerializable(SelectCarHelper.EXTRA_PARAM) instanceof SelectCarParam) {
            param = (SelectCarParam) data.getSerializable(SelectCarHelper.EXTRA_PARAM);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择车型");
        listView = (ListView) findViewById(R.id.list_single_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(rowItems.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        if (param.serialId > 0 && param.level == SelectCarParam.LEVEL_CAR) {
            loadCars(param.serialId);
        } else if (param.brandId > 0 && param.level != SelectCarParam.LEVEL_BRAND) {
            loadSerials(param.brandId);
        } else {
            loadBrands();
        }
    }

    private void onPick(Object item) {
        if (item instanceof BrandEntity && !BrandEntity.ALL.equals(item)) {
            result.brandEntity = (BrandEntity) item;
            if (param.level > SelectCarParam.LEVEL_BRAND) {
                loadSerials(result.brandEntity.getId());
                return;
            }
        } else if (item instanceof SerialEntity) {
            result.serialEntity = (SerialEntity) item;
            if (param.level > SelectCarParam.LEVEL_SERIAL) {
                loadCars(result.serialEntity.getId());
                return;
            }
        } else if (item instanceof CarEntity) {
            result.carEntity = (CarEntity) item;
        } else if (item instanceof BrandEntity) {
            result.brandEntity = (BrandEntity) item;
        }
        setResult(RESULT_OK, new Intent().putExtra(SelectCarHelper.EXTRA_RESULT, result));
        finish();
    }

    private void show(List<String> labels) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    private void loadBrands() {
        new GetBrandGroupListRequester().request(new Callback<List<BrandGroupEntity>>() {
            @Override
            public void onApiSuccess(List<BrandGroupEntity> groups) {
                rowItems.clear();
                List<String> labels = new ArrayList<>();
                if (param.canSelectAllBrand) {
                    rowItems.add(BrandEntity.ALL);
                    labels.add(BrandEntity.ALL.getName());
                }
                if (groups != null) {
                    for (BrandGroupEntity group : groups) {
                        if (group.getBrandList() != null) {
                            for (BrandEntity brand : group.getBrandList()) {
                                rowItems.add(brand);
                                labels.add(brand.getName());
                            }
                        }
                    }
                }
                show(labels);
            }
        });
    }

    private void loadSerials(long brandId) {
        new GetSerialListRequester(String.valueOf(brandId), false).request(new Callback<GetSerialListRsp>() {
            @Override
            public void onApiSuccess(GetSerialListRsp rsp) {
                rowItems.clear();
                List<String> labels = new ArrayList<>();
                if (param.canSelectAllSerial) {
                    rowItems.add(null);
                    labels.add("全部车系");
                }
                if (rsp != null && rsp.getGroupList() != null) {
                    for (GetSerialListRsp.SerialGroup group : rsp.getGroupList()) {
                        if (group.getSerialList() != null) {
                            for (SerialEntity serial : group.getSerialList()) {
                                rowItems.add(serial);
                                labels.add(serial.getName());
                            }
                        }
                    }
                }
                show(labels);
            }
        });
    }

    private void loadCars(long serialId) {
        new GetCarListRequester(serialId).request(new Callback<CarListRsp>() {
            @Override
            public void onApiSuccess(CarListRsp rsp) {
                rowItems.clear();
                List<String> labels = new ArrayList<>();
                if (param.canSelectAllCar) {
                    rowItems.add(null);
                    labels.add("全部车型");
                }
                if (rsp != null && rsp.getGroupList() != null) {
                    for (CarGroupEntity group : rsp.getGroupList()) {
                        if (group.getCarList() != null) {
                            for (CarEntity car : group.getCarList()) {
                                rowItems.add(car);
                                labels.add(car.getYear() + " " + car.getName() + (car.getId() == param.carId ? " ✓" : ""));
                            }
                        }
                    }
                }
                show(labels);
            }
        });
    }

    private abstract class Callback<T> extends McbdRequestCallback<T> {
        @Override
        public void onFailLoaded(int errorCode, String message) {
            Toast.makeText(SelectCarActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNetError(String message) {
            Toast.makeText(SelectCarActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getStatName() {
        return "选择车型";
    }
}
