package com.solvino.qichebaojia.lib.app.common.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The panel to pick whose owner prices to show: all cars of the serial, or one car.
 */
public class OwnerPriceCarListFragment extends BaseFragment {
    private static final String EXTRA_SERIAL_NAME = "serial_name";
    private static final String EXTRA_CAR_LIST = "car_list";
    private static final String EXTRA_SELECTED_CAR_ID = "selected_car_id";

    public interface OnSelectCarListener {
        void onSelectCar(CarEntity car);
    }

    private String serialName;
    private List<OwnerPriceCarGroupEntity> carGroups;
    private long selectedCarId;
    private final List<CarEntity> cars = new ArrayList<>();

    public static OwnerPriceCarListFragment newInstance(String serialName, List<OwnerPriceCarGroupEntity> carList, long selectedCarId) {
        OwnerPriceCarListFragment fragment = new OwnerPriceCarListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SERIAL_NAME, serialName);
        bundle.putSerializable(EXTRA_CAR_LIST, carList == null ? null : new ArrayList<>(carList));
        bundle.putLong(EXTRA_SELECTED_CAR_ID, selectedCarId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initVariables(Bundle bundle) {
        serialName = bundle.getString(EXTRA_SERIAL_NAME);
        Serializable list = bundle.getSerializable(EXTRA_CAR_LIST);
        carGroups = list instanceof List ? (List<OwnerPriceCarGroupEntity>) list : null;
        selectedCarId = bundle.getLong(EXTRA_SELECTED_CAR_ID);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setBackgroundColor(0xFFFFFFFF);
        List<String> labels = new ArrayList<>();
        cars.clear();
        cars.add(CarEntity.ALL);
        labels.add(serialName == null ? CarEntity.ALL.getName() : serialName + " " + CarEntity.ALL.getName());
        if (carGroups != null) {
            for (OwnerPriceCarGroupEntity group : carGroups) {
                if (group.getCarList() != null) {
                    for (CarEntity car : group.getCarList()) {
                        cars.add(car);
                        labels.add((car.getYear() == null ? "" : car.getYear() + " ") + car.getName() + (car.getId() == selectedCarId ? " ✓" : ""));
                    }
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof OnSelectCarListener) {
                    ((OnSelectCarListener) getActivity()).onSelectCar(cars.get(position));
                }
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        return listView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "选择车型";
    }
}
