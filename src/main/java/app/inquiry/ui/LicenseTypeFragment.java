/*
 * Lets the user pick one license type from a grid and returns it to the host activity. Types are
 * fetched for a city on a background executor, with a fixed list as fallback, and then laid out on
 * the UI thread in rows of three. Tapping a cell moves the single selection. The confirm button
 * returns the current type as an OK result and finishes the activity.
 */
package app.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.LicenseTypeLineView;

import app.booking.StatLogger;
import app.location.CityLocationManager;
import app.api.ApiManager;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;

/**
 * 驾校搜索，选择驾照类型页
 */
public class LicenseTypeFragment extends BaseFragment3 {
    private static final int ITEMS_PER_ROW = 3; //每行显示3个显示框

    private LinearLayout typeListLayout;
    /**
     * The one highlighted cell. Tap handlers clear it before pointing it at the new cell, so only
     * one cell stays selected.
     */
    private View selectedView;
    private String type;
    /**
     * Starts as the located city but is replaced by the city_code argument whenever arguments
     * exist, becoming null if that key is absent.
     */
    private String cityCode = CityLocationManager.getInstance().getCityCode();

    private List<String> licenseTypes = new ArrayList<>();

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // Preselects the matching cell when the grid is built, and stays as the result if the
            // user confirms without tapping.
            type = getArguments().getString("license_type"); //初始化选择的类型（C1、C2等）

            cityCode = getArguments().getString("city_code");
        }
        View confirmView = contentView.findViewById(R.id.confirm); //确定按钮
        typeListLayout = (LinearLayout) (contentView.findViewById(R.id.type_list)); //类型列表布局

        //获取所有驾照类型,并展示
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    FilterModel model = ApiManager.getInstance().getService().getSearchFilter(cityCode); //批量获取请求到驾照类型(传入一个CityCode)
                    licenseTypes = model.getTeachTypeList();
                } catch (Exception e){
                    // On any exception a fixed set of five types is shown instead of the fetched
                    // ones.
                    licenseTypes.add("C1");
                    licenseTypes.add("C2");
                    licenseTypes.add("B2");
                    licenseTypes.add("A1");
                    licenseTypes.add("A3");
                }

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        //填充驾照类型
                        typeListLayout.removeAllViews();
                        for (int i = 0; i < licenseTypes.size(); i += ITEMS_PER_ROW) {
                            // Example: with 5 types, the first row covers indexes 0 to 2, and the
                            // second row stops at 5, filling indexes 3 and 4.
                            int toIndex = i + ITEMS_PER_ROW <= licenseTypes.size() ? i + ITEMS_PER_ROW : licenseTypes.size(); //本行结束下标，不超过列表长度
                            LicenseTypeLineView lineView = LicenseTypeLineView.inflate(typeListLayout); //一个包含3个TextView的行布局

                            //index为列表下标，j为本行中的列下标
                            for (int index = i, j = 0; index < toIndex; index++, j++) {

                                // Only filled cells are made visible, so in a short last row the
                                // unused cells keep whatever visibility the inflated layout gives
                                // them.
                                TextView typeView = (TextView) lineView.getChildAt(j);
                                typeView.setVisibility(View.VISIBLE); //显示该选项
                                typeView.setText(licenseTypes.get(index));   //0,1,2,3这样填充进去
                                if (licenseTypes.get(index).equals(type)) {
                                    typeView.setSelected(true); //选择驾照类型
                                    selectedView = typeView;
                                }
                                typeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        view.setSelected(true);
                                        if (selectedView != null && selectedView != view) {
                                            selectedView.setSelected(false);
                                        }
                                        // The chosen type is read back from the cell text, so it
                                        // equals the string placed at that index.
                                        type = ((TextView) view).getText().toString(); //记录选中的类型
                                        selectedView = view;
                                        StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-筛选-" + type);
                                    }
                                });
                            }
                            typeListLayout.addView(lineView);
                        }
                    }
                });
            }
        });


        //选择当前类型，后退数据
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Null if nothing was preselected or tapped.
                intent.putExtra("license_type", type);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_license_type_fragment;
    }

    @Override
    public String getStatName() {
        return "驾照类型";
    }
}
