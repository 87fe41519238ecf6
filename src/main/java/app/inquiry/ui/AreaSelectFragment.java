/*
 * Shows the areas passed in the fragment arguments, with an extra "other" entry added at the end.
 * Tapping a row returns that area's id and name to the host activity as an OK result and finishes
 * it. Without arguments the list is never filled.
 */
package app.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;

import app.booking.StatLogger;
import app.inquiry.adapter.AreaItemAdapter;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;

/**
 * 选择地区
 */
public class AreaSelectFragment extends BaseFragment3 {

    private List<AreaItem> areaList;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        final AreaItemAdapter adapter = new AreaItemAdapter();
        if (getArguments() != null) {
            Area area = (Area) getArguments().getSerializable("extra_area"); //区域列表
            // A fresh list is always built, so a missing Area or a missing area list still gives a
            // list holding just the "other" entry.
            areaList = new ArrayList<>();
            if (area != null && area.getAreaList() != null) {
                areaList.addAll(area.getAreaList());
            }
            if (areaList == null) {
                areaList = new ArrayList<>();
            }
            AreaItem otherItem = new AreaItem();
            // The added entry has id -1 and always sits last, so 3 areas give 4 rows with it at
            // position 3.
            otherItem.setAreaId(-1);
            otherItem.setAreaName("其他");
            areaList.add(otherItem);
            adapter.setData(areaList); //设置区域适配器
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //点击选择区域
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    Activity activity = getActivity();
                    // Bounds check before the lookup. A position past the end sets no result, but
                    // the activity still finishes, so the caller gets the default cancelled
                    // result.
                    if (areaList.size() > pos) {
                        StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-选择区域");
                        AreaItem areaItem = areaList.get(pos);
                        Intent intent = new Intent();
                        // The caller reads the choice back under extra_area_id and
                        // extra_area_name.
                        intent.putExtra("extra_area_id", areaItem.getAreaId());
                        intent.putExtra("extra_area_name", areaItem.getAreaName());

                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__area_layout;
    }

    @Override
    public String getStatName() {
        return "选择区域";
    }
}
