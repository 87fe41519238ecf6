package com.solvino.qichebaojia.lib.app.pk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.model.entity.db.Compare;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * The compare list: the user ticks the cars to compare and opens their configurations side by
 * side; a long press takes a car off the list.
 */
public class PkActivity extends BaseActivity implements Observer {
    private final Set<Long> checked = new HashSet<>();
    private List<Compare> compares = new ArrayList<>();
    private final CompareAdapter adapter = new CompareAdapter();

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initVariables(Bundle data) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车型对比");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button start = new Button(this);
        start.setText("开始对比");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCompare();
            }
        });
        root.addView(start, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getContentView().addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        DuiBiDataOperate.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        compares = DuiBiDataOperate.getInstance().listCompare();
        adapter.notifyDataSetChanged();
    }

    private void startCompare() {
        ArrayList<String> carIds = new ArrayList<>();
        for (Compare compare : compares) {
            if (checked.contains(compare.getCarId())) {
                carIds.add(String.valueOf(compare.getCarId()));
            }
        }
        if (carIds.size() < 2) {
            ToastUtils.showToast("请至少选择两款车型");
            return;
        }
        UserBehaviorStatisticsUtils.onEvent(this, "点击开始对比");
        ConfigurationActivity.launch(this, carIds);
    }

    @Override
    public void update(Observable o, Object arg) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DuiBiDataOperate.getInstance().deleteObserver(this);
    }

    @Override
    public String getStatName() {
        return "车型对比页";
    }

    private class CompareAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return compares.size();
        }

        @Override
        public Compare getItem(int position) {
            return compares.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox view = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(parent.getContext());
            int padding = DimensionUtils.dip2px(12);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            final Compare compare = getItem(position);
            view.setOnCheckedChangeListener(null);
            view.setText(compare.getSerialName() + " " + (compare.getCarYear() == null ? "" : compare.getCarYear() + "款 ")
                    + (compare.getCarName() == null ? "" : compare.getCarName()));
            view.setChecked(checked.contains(compare.getCarId()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        checked.add(compare.getCarId());
                    } else {
                        checked.remove(compare.getCarId());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    checked.remove(compare.getCarId());
                    DuiBiDataOperate.getInstance().removeCarId(compare.getCarId().intValue());
                    return true;
                }
            });
            return view;
        }
    }
}
