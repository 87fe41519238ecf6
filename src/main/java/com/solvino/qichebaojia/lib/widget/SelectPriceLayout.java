/*
 * Shows a price-range filter panel: an "all prices" label above a grid of PriceRange entries from
 * PriceRange.getPriceRangeList(), with one of the two highlighted at a time. A tap on the label or
 * on a grid cell logs a usage event through getStatProvider(). If a listener is set, the tap also
 * passes the chosen PriceRange to OnPriceSelectedListener, using PriceRange.ALL for the label. The
 * highlight is split between the label's selected state and the adapter's selectPosition, where -1
 * means no grid cell is highlighted. setSelectionPosition restores that same state from outside.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.List;
import java.util.Map;

public class SelectPriceLayout extends LinearLayout {
    private TextView tvAll;
    private GridView gridItemList;
    /**
     * Created in init and kept for the view's lifetime; its selectPosition holds the grid half of
     * the selection.
     */
    SelectPriceAdapter selectPriceAdapter;

    public SelectPriceLayout(Context context) {
        this(context, null);
    }

    public SelectPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_select_price, this, true);
        tvAll = (TextView) findViewById(R.id.tv_select_price_all);
        gridItemList = (GridView) findViewById(R.id.grid_select_price_items);

        // The panel starts with "all prices" highlighted, matching the adapter's initial
        // selectPosition of -1.
        tvAll.setSelected(true);

        selectPriceAdapter = new SelectPriceAdapter(getContext(), PriceRange.getPriceRangeList());
        gridItemList.setAdapter(selectPriceAdapter);

        tvAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent("点击全部价格");
                // The highlight moves to "all" only when a listener is set, so without one the tap
                // is logged but any earlier grid highlight stays.
                if (onPriceSelectedListener != null) {
                    onPriceSelectedListener.onPriceSelected(PriceRange.ALL);
                    tvAll.setSelected(true);
                    if (selectPriceAdapter != null)
                        selectPriceAdapter.setSelectPosition(-1);
                }
            }
        });
        gridItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the position against the adapter's item count before getItem builds the
                // event text from the range's toString().
                if (position < selectPriceAdapter.getCount()) {
                    onEvent("点击" + selectPriceAdapter.getItem(position).toString());
                }
                if (onPriceSelectedListener != null && position < selectPriceAdapter.getCount())
                    onPriceSelectedListener.onPriceSelected(selectPriceAdapter.getItem(position));

                // Unlike the label tap, the grid highlight moves whether or not a listener is set,
                // and the label's highlight is cleared.
                if (selectPriceAdapter != null) selectPriceAdapter.setSelectPosition(position);
                tvAll.setSelected(false);
            }
        });
    }

    /**
     * Restores selection without firing the listener. Any negative position selects "all", so -5
     * behaves like -1; zero or more highlights that grid cell.
     */
    public void setSelectionPosition(int position) {
        if (position < 0) {
            tvAll.setSelected(true);
            if (selectPriceAdapter != null)
                selectPriceAdapter.setSelectPosition(-1);
        } else {
            tvAll.setSelected(false);
            if (selectPriceAdapter != null)
                selectPriceAdapter.setSelectPosition(position);
        }

    }

    /**
     * Receives the chosen range; while it is null, taps are only logged.
     */
    OnPriceSelectedListener onPriceSelectedListener;

    private UserBehaviorStatProviderA statProvider;

    /**
     * 设置埋点参数的提供者
     *
     * @param statProvider
     */
    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    /**
     * 返回实现 {@link UserBehaviorStatProviderA} 的类对象,如果没有调用过 {@link #setStatProvider(UserBehaviorStatProviderA)},
     * 系统将创建一个默认的实现，提供某些必要参数
     */
    public UserBehaviorStatProviderA getStatProvider() {
        // When no provider was set, a new default provider is built on every call. It reports
        // statistics as enabled, returns the fixed page name below, and returns null for the page
        // id and both property maps.
        if (statProvider != null) {
            return statProvider;
        }
        return new UserBehaviorStatProviderA() {

            @Override
            public boolean isStatistic() {
                return true;
            }

            @Override
            public Map<String, Object> getStatisticsKeyProperties() {
                return null;
            }

            @Override
            public String getPageId() {
                return null;
            }

            @Override
            public String getStatName() {
                return "全部价格页";
            }

            @Override
            public Map<String, Object> getProperties() {
                return null;
            }
        };

    }

    /**
     * 埋点统计
     *
     * @param event 事件
     */
    private void onEvent(String event) {
        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), event);
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(PriceRange priceRange);
    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener onPriceSelectedListener) {
        this.onPriceSelectedListener = onPriceSelectedListener;
    }

    /**
     * Grid adapter that renders each PriceRange by its toString() and marks at most one cell as
     * selected.
     */
    private static class SelectPriceAdapter extends SimpleBaseAdapter<PriceRange> {

        private int selectPosition = -1;

        SelectPriceAdapter(Context context, List<PriceRange> list) {
            super(context, list);
        }

        void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            // Redraws every cell so the old highlight clears and the new one shows.
            notifyDataSetChanged();
        }

        @Override
        public int getItemResource() {
            return R.layout.mcbd__layout_condition_select_car_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder viewHolder) {
            // Padding is reset on each bind, recycled views included.
            convertView.setPadding(0, 0, 0, 0);
            // With selectPosition -1 no position matches, so every cell renders unselected.
            boolean isHigh = position == selectPosition;
            TextView textView = ((TextView) viewHolder.getView(R.id.tv_condition_select_car_item_name));
            textView.setText(getItem(position).toString());
            textView.setSelected(isHigh);
            return convertView;
        }
    }

}
