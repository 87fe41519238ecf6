/*
 * Lets the user pick one car of a series, or all cars, from a list showing each car's comment
 * count. The caller passes the series id, the current selection, the total comment count and
 * optionally a ready car list. Without a list, the presenter fetches one and calls back with the
 * result or an error. A tap on any row returns the choice through setResult under EXTRA_RESULT_CAR
 * and closes the screen.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.reputation.presenter.ReputationCarListPresenter;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationCarListView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarReputationEntity;
import com.solvino.qichebaojia.lib.model.network.response.ReputationCarListRsp;

import java.io.Serializable;
import java.util.List;

public class ReputationSelectCarActivity extends BaseActivity implements IReputationCarListView {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_LIST = "car_list";
    private static final String EXTRA_SELECTED_CAR_ID = "selected_car_id";
    private static final String EXTRA_SERIAL_COMMENT_COUNT = "serial_comment_count";

    /**
     * Key under which the chosen CarReputationEntity is returned to the caller.
     */
    public static final String EXTRA_RESULT_CAR = "result_car";

    List<CarReputationEntity> carList;
    ListView listView;
    long serialId;
    long selectedCarId;
    int serialCommentCount;
    ReputationCarListPresenter presenter;


    /**
     * startActivityForResult is used only for an Activity context with reqCode > 0. Otherwise the
     * screen starts plainly and no result comes back; for example, reqCode 0 from an activity
     * gives a plain start. A non-activity context also gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, long serialId, List<CarReputationEntity> carList, long selectedCarId, int commentCount, int reqCode) {
        Intent intent = new Intent(context, ReputationSelectCarActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        // The list goes into the intent only when non-empty, and it must be a Serializable List
        // such as an ArrayList, or the cast throws.
        if (CollectionUtils.isNotEmpty(carList)) {
            intent.putExtra(EXTRA_CAR_LIST, (Serializable) carList);
        }
        intent.putExtra(EXTRA_SELECTED_CAR_ID, selectedCarId);
        intent.putExtra(EXTRA_SERIAL_COMMENT_COUNT, commentCount);
        if (!(context instanceof Activity) || reqCode <= 0) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, reqCode);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    public void initVariables(Bundle bundle) {
        serialId = bundle.getLong(EXTRA_SERIAL_ID);
        carList = (List<CarReputationEntity>) bundle.getSerializable(EXTRA_CAR_LIST);
        // A missing selection defaults to -1, which the header row treats as having all cars
        // selected.
        selectedCarId = bundle.getLong(EXTRA_SELECTED_CAR_ID, -1);
        serialCommentCount = bundle.getInt(EXTRA_SERIAL_COMMENT_COUNT, 0);
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initViews(Bundle bundle) {
        listView = (ListView) findViewById(R.id.list_single_list);

        presenter = new ReputationCarListPresenter();
        // The view is attached before any request, so presenter callbacks have a target.
        presenter.setView(this);

        // The all-cars row is a ListView header, so it takes position 0 and the adapter items
        // start at position 1.
        View header = getLayoutInflater().inflate(R.layout.mcbd__reputation_car_item, listView, false);
        TextView tvName = (TextView) header.findViewById(R.id.tv_reputation_car_item_name);
        TextView tvCount = (TextView) header.findViewById(R.id.tv_reputation_car_item_count);
        ImageView ivCheck = (ImageView) header.findViewById(R.id.iv_reputation_car_item_check);
        tvName.setText("全部车型");
        tvCount.setText(serialCommentCount + " 口碑");
        // Any negative selected id marks all cars as chosen; a car row is marked only when its id
        // equals selectedCarId.
        ivCheck.setSelected(selectedCarId < 0);
        listView.addHeaderView(header);

        // A missing or empty list triggers a fetch and the loading state; a passed list is shown
        // at once with no request.
        if (CollectionUtils.isEmpty(carList)) {
            presenter.getReputationCarList(serialId);
            loadView.showLoading();
        } else {
            loadView.showContent();
            updateAdapter();
        }

        // Retrying from the state layout repeats the same fetch for the series.
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getReputationCarList(serialId);
                loadView.showLoading();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarReputationEntity result;
                // Position 0 is the header, so a new entity is built from CarEntity.ALL and the
                // series total. Other positions go through getItemAtPosition, which accounts for
                // the header offset.
                if (position == 0) {
                    result = new CarReputationEntity();
                    result.setCar(CarEntity.ALL);
                    result.setCommentCount(serialCommentCount);
                } else {
                    result = (CarReputationEntity) parent.getItemAtPosition(position);
                }
                // A null item, such as a position with no entry, closes nothing and returns no
                // result.
                if (result != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_CAR, result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void updateAdapter() {
        // A new adapter is set on every call, so the list always shows the current carList.
        listView.setAdapter(new SimpleBaseAdapter<CarReputationEntity>(this, carList) {
            @Override
            public int getItemResource() {
                return R.layout.mcbd__reputation_car_item;
            }

            @Override
            public View getItemView(int position, View convertView, ViewHolder holder) {
                TextView tvName = (TextView) holder.getView(R.id.tv_reputation_car_item_name);
                TextView tvCount = (TextView) holder.getView(R.id.tv_reputation_car_item_count);
                ImageView ivCheck = (ImageView) holder.getView(R.id.iv_reputation_car_item_check);

                CarReputationEntity item = getItem(position);
                CarEntity car = item.getCar();
                tvCount.setText(item.getCommentCount() + " 口碑");
                if (car != null) {
                    // The name combines the model year and car name; the check icon uses INVISIBLE
                    // so the row layout keeps its width.
                    tvName.setText(car.getYear() + "款 " + car.getName());
                    ivCheck.setVisibility(car.getId() == selectedCarId ? View.VISIBLE : View.INVISIBLE);
                    tvName.setSelected(car.getId() == selectedCarId);
                }
                return convertView;
            }
        });
    }

    @Override
    public String getStatName() {
        return "选择车型";
    }

    @Override
    public void onGetReputationCarListNetError(String message) {
        // Network failures and other errors use different state views, and both can be retried
        // through the refresh listener set in initViews.
        loadView.showNetError();
    }

    @Override
    public void onGetReputationCarListError(int errorCode, String message) {
        loadView.showError();
    }

    @Override
    public void onGetReputationCarList(ReputationCarListRsp rsp) {
        loadView.showContent();
        // The fetched list replaces any list passed in before the adapter is rebuilt.
        carList = rsp.getCarList();
        updateAdapter();
    }
}
