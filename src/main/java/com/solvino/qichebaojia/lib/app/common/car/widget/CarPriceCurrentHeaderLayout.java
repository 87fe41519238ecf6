/*
 * Builds the section header of an owner-price list, showing the city, the total count, the current
 * sort label and, in one case, a horizontal row of nearby-city tags. update binds an
 * OwnerPriceSortSectionEntity. Clicks on the sort label and on a city tag go to the
 * OnOwnerPriceListener, which is read at click time, so it may be set before or after update. The
 * tag adapter is built on the first update and kept until resetStatus drops it, and the next
 * update then builds a new one.
 */
package com.solvino.qichebaojia.lib.app.common.car.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.CarPriceCityTagAdapter;
import com.solvino.qichebaojia.lib.app.common.car.OnOwnerPriceListener;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceSortSectionEntity;

import java.util.List;

public class CarPriceCurrentHeaderLayout extends LinearLayout {

    private TextView tvCity;
    private TextView tvCount;
    private TextView tvSort;
    private RecyclerView cityTagRecyclerView;

    private List<OwnerPriceNearByCityEntity> nearByCityList;
    private CarPriceCityTagAdapter cityTagAdapter;
    private OnOwnerPriceListener listener;

    public CarPriceCurrentHeaderLayout(Context context) {
        this(context, null);
    }

    public CarPriceCurrentHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mcbd__white));
        setOrientation(VERTICAL);
        // The two-argument inflate attaches the inflated children to this layout, so findViewById
        // on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__car_price_section_header_item, this);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        cityTagRecyclerView = (RecyclerView) findViewById(R.id.city_tag_recyclerView);
        // consume clicks on the header so they don't pass through
        findViewById(R.id.rootView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setOnItemClickListener(OnOwnerPriceListener listener) {
        this.listener = listener;
    }

    public void setSortText(String sort) {
        tvSort.setText(sort);
    }

    /**
     * Does nothing until the first update has created the adapter.
     */
    public void setSelectedPosition(int position) {
        if (cityTagAdapter != null) {
            cityTagAdapter.setSelectedPosition(position);
        }
    }

    /**
     * section must be non-null, and so must its city name, because equals is called on it below.
     */
    public void update(final OwnerPriceSortSectionEntity section) {
        tvCity.setText(section.getCityName());
        tvCount.setText(section.getTotal() + "条车主价");
        tvSort.setText(section.getSortText());
        // Each update installs a new listener capturing this section, so a click always uses the
        // section bound last.
        tvSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //优先选择相邻城市中点中的城市
                    //全国也可以点击相邻城市
                    String cityCode;
                    // When the tag row is visible, the adapter's selected index is looked up in
                    // this section's nearby-city list.
                    if (cityTagRecyclerView.getVisibility() == VISIBLE) {
                        cityCode = section.getNearByCityList().get(cityTagAdapter.getSelectionPosition()).getCityCode();
                    } else {
                        //没点击相邻城市只能取当前城市
                        cityCode = AreaContext.getInstance().getCurrentAreaCode();
                    }
                    // The clicked sort label, the chosen city code and the section number are
                    // passed to the listener.
                    listener.onHeaderSortClick((TextView) v, cityCode, true, section.getSection());
                }
            }
        });

        // Tags show only when all three hold: the section has nearby cities, the section city is
        // "全国", and the current area is not "全国". For example, a "全国" section with three nearby
        // cities while the user is in some city shows the row; if the user's area is "全国", it is
        // hidden.
        if (CollectionUtils.isNotEmpty(section.getNearByCityList())
                && section.getCityName().equals("全国")
                && !"全国".equals(AreaContext.getInstance().getCurrentAreaName())) {
            // 显示城市标签列表
            cityTagRecyclerView.setVisibility(VISIBLE);
        } else {
            cityTagRecyclerView.setVisibility(GONE);
        }
        // only init adapter once
        if (cityTagAdapter == null) {
            // The tags scroll horizontally, in normal rather than reversed order.
            cityTagRecyclerView.setLayoutManager(new LinearLayoutManager(tvCount.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter gets the nearby-city list of the section bound first, and later updates
            // do not pass it a new list.
            cityTagAdapter = new CarPriceCityTagAdapter(section.getNearByCityList(), new CarPriceCityTagAdapter.OnCityTagClickListener() {
                @Override
                public void onCityTagClick(View view, OwnerPriceNearByCityEntity cityEntity, int position) {
                    if (listener != null) {
                        listener.onCityTagClick(view, cityEntity, position);
                    }
                }
            });
            cityTagRecyclerView.setAdapter(cityTagAdapter);
        }
    }

    public RecyclerView getCityRecyclerView() {
        return cityTagRecyclerView;
    }

    /**
     * Only the reference is dropped, and the RecyclerView keeps its old adapter until the next
     * update attaches a new one.
     */
    public void resetStatus(){
        cityTagAdapter = null;
    }

}
