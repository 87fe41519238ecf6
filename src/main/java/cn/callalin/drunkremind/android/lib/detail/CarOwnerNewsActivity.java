/*
 * Hosts one CarOwnerNewsFragment that lists messages from car owners about one car, filtered by an
 * optional QueryConfig. start parcels the CarInfo and serializes the QueryConfig into the intent,
 * initVariables reads them back, and initViews hands both to the fragment. The activity is only
 * valid when a CarInfo was passed.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * 车主消息列表页
 * */
public class CarOwnerNewsActivity extends BaseActivity {

    /**
     * Keys are private, so start is the only way shown here to fill the extras.
     */
    private static final String EXTRA_CAR_OWNERS_KEY = "extra_car_owners_info";
    private static final String QUERY_CONFIG_KEY = "query_config";
    private static final String NEWS_FRAGMENT_TAG = "frag_owner_news";

    private CarInfo carInfo;
    private QueryConfig queryConfig;

    private CarOwnerNewsFragment newsFragment;

    public static void start(Context context, CarInfo carInfo, QueryConfig queryConfig){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CarOwnerNewsActivity.class);
        Bundle bundle = new Bundle();
        // Null arguments leave their extras out; a missing carInfo then fails verityVariables,
        // while a missing queryConfig reaches the fragment as null.
        if (carInfo != null) {
            bundle.putParcelable(EXTRA_CAR_OWNERS_KEY, carInfo);
        }
        if (queryConfig != null) {
            bundle.putSerializable(QUERY_CONFIG_KEY, queryConfig);
        }
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean verityVariables() {
        return carInfo != null;
    }

    @Override
    protected int initContentView() {
        return R.layout.optimus__car_list_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Reads bundle without a null check, so a non-null bundle must be supplied.
        if (bundle.containsKey(EXTRA_CAR_OWNERS_KEY)) {
            carInfo = bundle.getParcelable(EXTRA_CAR_OWNERS_KEY);
        }
        if (bundle.containsKey(QUERY_CONFIG_KEY)) {
            queryConfig = (QueryConfig) bundle.getSerializable(QUERY_CONFIG_KEY);
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Reuses a fragment the fragment manager already holds under the tag, for example after
        // the activity is recreated, so a second list is not added on top.
        newsFragment = (CarOwnerNewsFragment) getSupportFragmentManager().findFragmentByTag(NEWS_FRAGMENT_TAG);
        if (newsFragment == null) {
            newsFragment = CarOwnerNewsFragment.newInstance(carInfo, queryConfig);
            // The fragment is added to the contentView container and shown in the same commit;
            // commitAllowingStateLoss lets the commit run even after state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.contentView, newsFragment, NEWS_FRAGMENT_TAG)
                    .hide(newsFragment)
                    .show(newsFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        setTitle("询价车主");
    }

    @Override
    public String getStatName() {
        return "车主消息";
    }
}
