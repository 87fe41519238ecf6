/*
 * Shows a block of second-hand car recommendations in a sectioned list as at most one section
 * holding one row. The setters store the car list and the series; both are read when the list asks
 * for counts and views, and nothing here calls notifyDataSetChanged. The section count and the row
 * count both come from whether the car list has entries. The row is an InterestedSecondCarLayout
 * that gets the series and the list. The section header is a plain coloured divider strip.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

/**
 * 二手车推荐适配器
 */
public class InterestedSecondCarAdapter extends SimpleSectionedBaseAdapter {

    /**
     * A null or empty list makes the adapter report zero sections and zero rows, so nothing is
     * drawn.
     */
    private List<ErshouCheEntity> secondCarList;
    private SerialEntity serialEntity;

    public InterestedSecondCarAdapter(UserBehaviorStatProviderA statProvider) {
        super(statProvider);
    }

    public void setSecondCarList(List<ErshouCheEntity> secondCarList) {
        this.secondCarList = secondCarList;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    @Override
    public Object getItem(int section, int position) {
        // The row is not backed by a single item, so the adapter itself is returned as a
        // placeholder object.
        return this;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // Yields 1 or 0, never more: all cars share one row.
        return CollectionUtils.isNotEmpty(secondCarList) ? 1 : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return CollectionUtils.isNotEmpty(secondCarList) ? 1 : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A new layout is built on every call and convertView is ignored, so each bind rebuilds
        // the pager and restarts auto-scroll.
        InterestedSecondCarLayout interestedSecondCarLayout = new InterestedSecondCarLayout(parent.getContext());
        // A null series is allowed here; update then hides the layout.
        interestedSecondCarLayout.update(serialEntity, secondCarList);
        return interestedSecondCarLayout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View header;
        if (convertView == null) {
            // The header is built once as a FrameLayout holding a full-width, 7dp-high view in the
            // divider colour. A recycled header is reused as it is, because it holds no
            // per-section data.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            header = frameLayout;
            View view = new View(parent.getContext());
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.mcbd__divider_in_light_bg));
            frameLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtils.dip2px(7)));
        }else{
            header = convertView;
        }
        return header;
    }
}
