package cn.callalin.drunkremind.android.lib.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/**
 * The used car list on its own screen, opened with a filter (and a filter tab to show first).
 */
public class BuyCarListActivity extends BaseActivity {
    private static final String EXTRA_FILTER = "filterParam";
    private static final String EXTRA_TAB = "buyCarListFilterTab";
    private static final String EXTRA_CITY_CODE = "cityCode";
    private static final String EXTRA_CITY_NAME = "cityName";

    private FilterParam filterParam;
    private int filterTab;
    private String cityCode;
    private String cityName;

    public static void launch(Context context, FilterParam filterParam, String cityCode, String cityName) {
        start(context, filterParam, -1, cityCode, cityName);
    }

    public static void start(Context context, FilterParam filterParam, int filterTab, String cityCode, String cityName) {
        Intent intent = new Intent(context, BuyCarListActivity.class);
        intent.putExtra(EXTRA_FILTER, filterParam);
        intent.putExtra(EXTRA_TAB, filterTab);
        intent.putExtra(EXTRA_CITY_CODE, cityCode);
        intent.putExtra(EXTRA_CITY_NAME, cityName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dummy_frag_container;
    }

    @Override
    protected void initVariables(Bundle data) {
        filterParam = data.getParcelable(EXTRA_FILTER);
        filterTab = data.getInt(EXTRA_TAB, -1);
        cityCode = data.getString(EXTRA_CITY_CODE);
        cityName = data.getString(EXTRA_CITY_NAME);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("二手车");
        if (savedInstanceState == null) {
            // Shown after it is hidden, so that the list counts as visible and loads.
            BuyCarListFragment fragment = BuyCarListFragment.newInstanceWithTab(filterParam, filterTab, cityCode, cityName);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dummy_frag_container, fragment)
                    .hide(fragment)
                    .show(fragment)
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "二手车列表";
    }
}
