/*
 * Hosts a two-column image grid for one category tab and shows either the grid or a no-data label,
 * depending on whether the list is empty. Its imageList is shared with the adapter it creates, so
 * setImageList refills that one list, updates visibility and notifies the adapter. Data set before
 * the view exists is kept and shown once initViews runs.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.ImageListEntity;
import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;

import java.util.ArrayList;

public class AppearanceDetailFragment extends BaseFragment {
    private TextView tvNoData;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private AppearanceDetailAdapter adapter;
    /**
     * This list is handed to AppearanceDetailAdapter by reference, so the fragment and the adapter
     * read the same entries.
     */
    private ArrayList<ImageListEntity> imageList = new ArrayList<>();

    public static AppearanceDetailFragment newInstance() {
        return new AppearanceDetailFragment();
    }

    @Override
    public void initVariables(Bundle bundle) {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__appearance_detail_frag, container, false);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two spans to match the layout manager, with spacing derived from 3 dip converted to
        // pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimensionUtils.dip2px(3f), false));
        adapter = new AppearanceDetailAdapter(getContext(), imageList);
        recyclerView.setAdapter(adapter);

        // Applies any list that was set before the view existed.
        checkDataList();
        return view;
    }

    @Override
    protected void initData() {

    }

    private void checkDataList() {
        // The views are null until initViews runs, so an early setImageList only fills the list
        // and the visibility waits for initViews.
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
    public void setImageList(ArrayList<ImageListEntity> dataList) {
        // dataList must not be null because addAll would throw; an empty list clears the grid and
        // shows the no-data label, unlike the adapter's own setImageList.
        this.imageList.clear();
        this.imageList.addAll(dataList);
        checkDataList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getStatName() {
        return "外观/内饰-子页";
    }
}
