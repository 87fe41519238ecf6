/*
 * Shows the panorama tab: a vertical list of 360-degree car images, or a no-data label when the
 * list is empty. Its imageList is shared with the adapter built in initViews, so setDataList
 * refills that list, updates visibility and notifies the adapter. Data set before the view exists
 * is kept and shown once initViews runs.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.CompareAppearanceImageItem;

import java.util.ArrayList;

/**
 * 对车外观360图片子页-全景
 */
public class AppearanceImageFragment extends BaseFragment {
    private TextView tvNoData;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AppearanceImageAdapter adapter;
    private ArrayList<CompareAppearanceImageItem> imageList = new ArrayList<>();

    public static AppearanceImageFragment newInstance() {
        return new AppearanceImageFragment();
    }

    @Override
    public void initVariables(Bundle bundle) {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__appearance_panorama_frag, container, false);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The list is passed by reference, so later clear and addAll calls in setDataList change
        // what the adapter shows.
        adapter = new AppearanceImageAdapter(imageList);
        recyclerView.setAdapter(adapter);

        checkDataList();
        return view;
    }

    @Override
    protected void initData() {

    }

    private void checkDataList() {
        // The views are null until initViews runs, so an early setDataList only fills the list.
        if (tvNoData != null && recyclerView != null) {
            if (CollectionUtils.isEmpty(imageList)) {
                tvNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置数据
     */
    public void setDataList(ArrayList<CompareAppearanceImageItem> dataList) {
        // dataList must not be null; an empty list empties the panorama and shows the no-data
        // label, whereas the adapter's setImageList would keep the old rows.
        this.imageList.clear();
        this.imageList.addAll(dataList);
        checkDataList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getStatName() {
        return "内饰/外观-子页";
    }
}
