package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand's serials in their groups; a serial opens its page.
 */
public class SerialListActivity extends BaseActivity {
    private static final String EXTRA_BRAND = "brand";

    private BrandEntity brand;
    private final SerialGroupAdapter adapter = new SerialGroupAdapter();

    public static void launch(Context context, BrandEntity brand, int requestCode, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SerialListActivity.class);
        intent.putExtra(EXTRA_BRAND, brand);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initVariables(Bundle data) {
        brand = (BrandEntity) data.getSerializable(EXTRA_BRAND);
    }

    @Override
    protected boolean verityVariables() {
        return brand != null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(brand.getName());
        PinnedHeaderListView listView = new PinnedHeaderListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, int rawPosition, long id) {
                SerialEntity serial = adapter.getItem(section, position);
                UserBehaviorStatisticsUtils.onEventClickSeries(SerialListActivity.this, serial.getId());
                SerialDetailActivity.launch(SerialListActivity.this, serial, 0);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int rawPosition, int section, long id) {
            }
        });
        getContentView().addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        new GetSerialListRequester(String.valueOf(brand.getId()), false).request(new McbdRequestCallback<GetSerialListRsp>() {
            @Override
            public void onApiSuccess(GetSerialListRsp data) {
                adapter.setGroups(data == null ? null : data.getGroupList());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    @Override
    public String getStatName() {
        return "车系列表页";
    }

    private static class SerialGroupAdapter extends SectionedBaseAdapter {
        private List<GetSerialListRsp.SerialGroup> groups = new ArrayList<>();

        void setGroups(List<GetSerialListRsp.SerialGroup> groups) {
            this.groups = groups == null ? new ArrayList<GetSerialListRsp.SerialGroup>() : groups;
            notifyDataSetChanged();
        }

        @Override
        public SerialEntity getItem(int section, int position) {
            return groups.get(section).getSerialList().get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            return getItem(section, position).getId();
        }

        @Override
        public int getSectionCount() {
            return groups.size();
        }

        @Override
        public int getCountForSection(int section) {
            List<SerialEntity> list = groups.get(section).getSerialList();
            return list == null ? 0 : list.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = DimensionUtils.dip2px(12);
            view.setPadding(padding, padding, padding, padding);
            SerialEntity serial = getItem(section, position);
            view.setText(serial.getName() + "  " + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(DimensionUtils.dip2px(12), DimensionUtils.dip2px(6), 0, DimensionUtils.dip2px(6));
            view.setBackgroundColor(0xfff5f5f5);
            view.setText(groups.get(section).getGroupName());
            return view;
        }
    }
}
