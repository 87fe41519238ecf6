/*
 * Fills a list with the areas for the user's school city code, taken from AreaDBUtils, and returns
 * the tapped area's id and name to the calling activity as a RESULT_OK result. The extras
 * "extra_area_id" and "extra_area_name" are the ones SchoolDetailFragment reads for
 * REQUEST_CODE_SELECT_AREA.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;
import cn.callalin.android.selectcity.Area;

import area.AreaDBUtils;
import app.booking.StatLogger;
import app.inquiry.adapter.AreaItemAdapter;
import ui.list.BaseFragment3;

import com.zenranix.elrozo.android.system.MyApplication;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class AreaSelectFragment extends BaseFragment3 {

    private ListView listView;
    private AreaItemAdapter areaAdapter;
    /**
     * The adapter shows this list, and the click listener indexes into it by position, so both
     * read the same entries.
     */
    private List<AreaItem> areaList = new ArrayList<>();

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        listView = (ListView) rootView.findViewById(R.id.list_view);

        areaAdapter = new AreaItemAdapter();

        List<Area> areas = AreaDBUtils.getAreas(MyApplication.getInstance().getAppModule().getSchoolCityCode());
        for (Area area : areas) {
            AreaItem item = new AreaItem();
            // If an area code is not numeric, the parse error is only logged and the item is still
            // added, with its area id left unset.
            try {
                item.setAreaId(Integer.parseInt(area.getAreaCode()));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            item.setAreaName(area.getAreaName());
            areaList.add(item);
        }

        areaAdapter.setData(areaList);
        listView.setAdapter(areaAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A position outside the list sets no result; the activity is still finished
                // below, so every tap closes the screen.
                if (areaList.size() > position) {
                    StatLogger.logEvent("evtetec201605", "一键找驾校-学车需求-选择区域");
                    AreaItem item = areaList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("extra_area_id", item.getAreaId());
                    intent.putExtra("extra_area_name", item.getAreaName());
                    getActivity().setResult(getActivity().RESULT_OK, intent);
                }
                getActivity().finish();
            }
        });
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
