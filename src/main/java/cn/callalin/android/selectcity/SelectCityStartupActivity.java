package cn.callalin.android.selectcity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import area.AreaDBUtils;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;
import cn.callalin.drunkremind.android.ui.CityManager;

/**
 * 选城市页: 标题栏 (返回, 选择城市) 下先选省, 再选市; 返回在市一级回到省; 选定后以 RESULT_CITY_CODE / RESULT_CITY_NAME / RESULT_PROVINCE_NAME 返回.
 * EXTRA_SHOW_WHOLE_COUNTRY 显示"全国", EXTRA_SHOW_WHOLE_PROVINCE 在省下显示"全省",
 * EXTRA_ONLY_SHOW_CITY 时不显示"全省"
 */
public class SelectCityStartupActivity extends CallalinActivity {

    public static final String EXTRA_SHOW_WHOLE_COUNTRY = "EXTRA_SHOW_WHOLE_COUNTRY";
    public static final String EXTRA_SHOW_WHOLE_PROVINCE = "EXTRA_SHOW_WHOLE_PROVINCE";
    public static final String EXTRA_ONLY_SHOW_CITY = "EXTRA_ONLY_SHOW_CITY";
    /**
     * The picked city is also saved as the used cars' city (for a picker no screen takes the result of).
     */
    public static final String EXTRA_SAVE_USED_CAR_CITY = "EXTRA_SAVE_USED_CAR_CITY";
    public static final String RESULT_CITY_CODE = "RESULT_CITY_CODE";
    public static final String RESULT_CITY_NAME = "RESULT_CITY_NAME";
    public static final String RESULT_PROVINCE_NAME = "RESULT_PROVINCE_NAME";

    private static final String WHOLE_COUNTRY_CODE = "000000";
    private static final String WHOLE_COUNTRY_NAME = "全国";

    private ListView listView;
    private List<Area> provinces = new ArrayList<>();
    private final List<Area> shown = new ArrayList<>();
    private Area currentProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        CommonTitleView titleView = CommonTitleView.newInstance(this);
        titleView.setTitle(getStatName());
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(titleView);
        page.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAreaClick(shown.get(position));
            }
        });
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<Area> list = AreaDBUtils.getAreas(WHOLE_COUNTRY_CODE);
                for (Area province : list) {
                    province.setAreaList(AreaDBUtils.getAreas(province.getAreaCode()));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null) {
                            provinces = list;
                        }
                        showProvinces();
                    }
                });
            }
        });
    }

    private void showProvinces() {
        currentProvince = null;
        List<Area> items = new ArrayList<>();
        if (getIntent().getBooleanExtra(EXTRA_SHOW_WHOLE_COUNTRY, false)) {
            Area country = new Area();
            country.setAreaCode(WHOLE_COUNTRY_CODE);
            country.setAreaName(WHOLE_COUNTRY_NAME);
            items.add(country);
        }
        items.addAll(provinces);
        show(items);
    }

    private void showCities(Area province) {
        currentProvince = province;
        List<Area> items = new ArrayList<>();
        if (getIntent().getBooleanExtra(EXTRA_SHOW_WHOLE_PROVINCE, false)
                && !getIntent().getBooleanExtra(EXTRA_ONLY_SHOW_CITY, false)) {
            Area wholeProvince = new Area();
            wholeProvince.setAreaCode(province.getAreaCode());
            wholeProvince.setAreaName(province.getAreaName());
            items.add(wholeProvince);
        }
        items.addAll(province.getAreaList());
        show(items);
    }

    private void show(List<Area> items) {
        shown.clear();
        shown.addAll(items);
        List<String> names = new ArrayList<>();
        for (Area area : items) {
            names.add(area.getAreaName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void onAreaClick(Area area) {
        boolean isProvinceLevel = currentProvince == null;
        if (isProvinceLevel && area.getAreaList() != null && !area.getAreaList().isEmpty()) {
            showCities(area);
            return;
        }
        Intent data = new Intent();
        data.putExtra(RESULT_CITY_CODE, area.getAreaCode());
        data.putExtra(RESULT_CITY_NAME, area.getAreaName());
        data.putExtra(RESULT_PROVINCE_NAME, isProvinceLevel ? area.getAreaName() : currentProvince.getAreaName());
        setResult(RESULT_OK, data);
        SelectCityManager.getInstance().onCitySelected();
        if (getIntent().getBooleanExtra(EXTRA_SAVE_USED_CAR_CITY, false)) {
            CityManager.getInstance().saveCity(area.getAreaCode(), area.getAreaName());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (currentProvince != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        return "选择城市";
    }
}
