package cn.callalin.android.qichetoutiao.lib.bulletin.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.qichetoutiao.lib.R;

import java.util.ArrayList;
import java.util.List;

import navigation.UrlRouter;

/**
 * A bulletin's cars tab: one row per car, its name and price range; a row opens the car's page.
 */
public class BulletinCarFragment extends CallalinFragment {

    private static final String EXTRA_BULLETIN_ID = "key_bulletin_id";

    private final List<BulletinCarEntity> cars = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static BulletinCarFragment newInstance(long bulletinId) {
        BulletinCarFragment fragment = new BulletinCarFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_BULLETIN_ID, bulletinId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_bulletin_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlRouter.navigate(cars.get(position).navProtocol);
            }
        });
        TaskRunner.execute(new CarListLoader(this, getArguments().getLong(EXTRA_BULLETIN_ID)));
        return view;
    }

    private void showCars(List<BulletinCarEntity> list) {
        cars.clear();
        adapter.clear();
        if (list != null) {
            for (BulletinCarEntity car : list) {
                cars.add(car);
                adapter.add(car.priceRange == null ? car.name : car.name + "  " + car.priceRange);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static class CarListLoader extends ActivityApiTask<BulletinCarFragment, List<BulletinCarEntity>> {
        private final long bulletinId;

        CarListLoader(BulletinCarFragment fragment, long bulletinId) {
            super(fragment);
            this.bulletinId = bulletinId;
        }

        @Override
        public List<BulletinCarEntity> request() throws Exception {
            return new BulletinCarApi().fetchCarList(bulletinId);
        }

        @Override
        public void onApiSuccess(List<BulletinCarEntity> list) {
            BulletinCarFragment fragment = get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showCars(list);
            }
        }
    }
}
