/*
 * A scrollable level picker for the sales ranking: one "all" entry plus three rows of car levels
 * (sedan classes, SUV classes, MPV and an optional new-energy entry), with one level selected at a
 * time across all of them. Picking an entry updates the selected state of every row through
 * updateHev, which finds each item by the ConditionItem stored as its view's tag. The choice is
 * then reported through OnLevelSelectedListener. Each entry is a label paired with a parameter
 * string. The new-energy entry is reported by a flag instead of its parameter.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionItem;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.ArrayList;
import java.util.List;

/**
 * 级别选择控件
 */
public class SelectLevelLayout extends ScrollView {

    /**
     * Entry that stands for no level filter; it is selected at start and deselected whenever a
     * specific level item is picked.
     */
    private View layoutAll;
    /**
     * The three rows share one click listener, and updateHev keeps at most one item selected
     * across all of them.
     */
    private HorizontalElementView<ConditionItem> hevLevelCar;
    private HorizontalElementView<ConditionItem> hevLevelSUV;
    private HorizontalElementView<ConditionItem> hevLevelOther;

    /**
     * May be null, so every callback is guarded; levels picked before a listener is set are not
     * reported later.
     */
    private OnLevelSelectedListener onLevelSelectedListener;

    public SelectLevelLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectLevelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.mcbd__sales_ranking_select_level_layout,
                this);

        layoutAll = findViewById(R.id.layout_all);
        hevLevelCar = (HorizontalElementView<ConditionItem>) findViewById(R.id.hev_search_car_frag_filter_level_car);
        hevLevelSUV = (HorizontalElementView<ConditionItem>) findViewById(R.id.hev_search_car_frag_filter_level_suv);
        hevLevelOther = (HorizontalElementView<ConditionItem>) findViewById(R.id.hev_search_car_frag_filter_level_other);

        // Starting selected means the initial state is "no level filter" even though no listener
        // has been told.
        layoutAll.setSelected(true);
        layoutAll.setPadding(DimensionUtils.dip2px(14.0F),
                0, DimensionUtils.dip2px(14.0F), 0);
        // The "all" entry reuses the item layout's name view, so its label is set here rather than
        // by an adapter.
        TextView tvAllName = (TextView) layoutAll.findViewById(R.id.tv_condition_select_car_item_name);
        tvAllName.setText("全部");
        initLevelCondition();
    }

    private void initLevelCondition() {

        // Picking "all" clears every item in the three rows by passing a null condition to
        // updateHev, then reports the generic label with a null type.
        layoutAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    updateHev(hevLevelCar, null);
                    updateHev(hevLevelSUV, null);
                    updateHev(hevLevelOther, null);
                    v.setSelected(true);
                    if (onLevelSelectedListener != null) {
                        onLevelSelectedListener.onLevelSelected(true, "级别", null, false);
                    }
                } else {
                    // Tapping "all" while it is already selected reports selected=false but leaves
                    // it visually selected.
                    if (onLevelSelectedListener != null) {
                        onLevelSelectedListener.onLevelSelected(false, "级别", null, false);
                    }
                }
            }
        });

        // One listener serves all three rows, so a pick in any row also clears selections in the
        // other two.
        HorizontalElementView.HEMOnItemClickListener<ConditionItem> itemClickListener = new HorizontalElementView.HEMOnItemClickListener<ConditionItem>() {
            @Override
            public void onItemClick(View v, List<ConditionItem> items, ConditionItem item, int position) {
                if (!v.isSelected()) {
                    layoutAll.setSelected(false);
                    // Passing the picked parameter to each row keeps only the matching item
                    // selected; items in other rows do not match and are cleared.
                    updateHev(hevLevelCar, item.getParam());
                    updateHev(hevLevelSUV, item.getParam());
                    updateHev(hevLevelOther, item.getParam());
                    v.setSelected(true);
                    if (onLevelSelectedListener != null) {
                        // The new-energy sentinel is not sent as a level type; the listener gets a
                        // null type and isNewEnergy=true instead.
                        if ("_newEnergy".equals(item.getParam())) {
                            onLevelSelectedListener.onLevelSelected(true, item.getName(), null, true);
                        } else {
                            onLevelSelectedListener.onLevelSelected(true, item.getName(), item.getParam(), false);
                        }
                    }
                } else {
                    // A second tap on a selected item reports deselection with the generic label,
                    // without changing any view's selected state.
                    if (onLevelSelectedListener != null) {
                        onLevelSelectedListener.onLevelSelected(false, "级别", null, false);
                    }
                }
            }
        };
        hevLevelCar.setOnItemClickListener(itemClickListener);
        hevLevelSUV.setOnItemClickListener(itemClickListener);
        hevLevelOther.setOnItemClickListener(itemClickListener);

        // Each row gets its own adapter instance; the adapter holds no state.
        hevLevelCar.setAdapter(new LevelAdapter());
        hevLevelSUV.setAdapter(new LevelAdapter());
        hevLevelOther.setAdapter(new LevelAdapter());
        // Rows are filled once at construction with the new-energy entry included; the host can
        // call updateData(false) to drop it.
        updateData(true);
    }

    /**
     * Binds a ConditionItem to an item view: 6dp padding, the item's name as text, and the item
     * itself as the view tag.
     */
    private static class LevelAdapter implements HorizontalElementView.HEMAdapter<ConditionItem> {
        @Override
        public void getView(View v, ConditionItem item, int position) {
            int padding = DimensionUtils.dip2px(6.0F);
            v.setPadding(padding, padding, padding, padding);

            TextView tvName = (TextView) v.findViewById(R.id.tv_condition_select_car_item_name);
            String name = item.getName();
            if (tvName != null) {
                tvName.setText(name);
            }

            // The tag is what updateHev reads to match items; a view without a ConditionItem tag
            // is skipped there.
            v.setTag(item);
        }
    }

    /**
     * Rebuilds all three row lists from fixed label/parameter pairs and replaces each row's data.
     */
    public void updateData(boolean showNewEnergy) {
        List<ConditionItem> datasCar = new ArrayList<>();
        datasCar.add(new ConditionItem("全部轿车", "sedan"));
        datasCar.add(new ConditionItem("微型车", "a00"));
        datasCar.add(new ConditionItem("小型车", "a0"));
        datasCar.add(new ConditionItem("紧凑型车", "a"));
        datasCar.add(new ConditionItem("中型车", "b"));
        datasCar.add(new ConditionItem("中大型车", "c"));
        datasCar.add(new ConditionItem("大型车", "d"));

        List<ConditionItem> datasSUV = new ArrayList<>();
        datasSUV.add(new ConditionItem("全部SUV", "otherSUV"));
        datasSUV.add(new ConditionItem("小型SUV", "suva0"));
        datasSUV.add(new ConditionItem("紧凑型SUV", "suva"));
        datasSUV.add(new ConditionItem("中型SUV", "suvb"));
        datasSUV.add(new ConditionItem("中大型SUV", "suvc"));
        datasSUV.add(new ConditionItem("大型SUV", "suvd"));

        List<ConditionItem> datasOther = new ArrayList<>();
        datasOther.add(new ConditionItem("MPV", "mpv"));
        // With showNewEnergy=false the other row holds only the MPV entry.
        if (showNewEnergy) {
            datasOther.add(new ConditionItem("新能源", "_newEnergy"));
        }

        hevLevelCar.setData(datasCar);
        hevLevelSUV.setData(datasSUV);
        hevLevelOther.setData(datasOther);
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener onLevelSelectedListener) {
        this.onLevelSelectedListener = onLevelSelectedListener;
    }

    /**
     * Sets each child's selected state to whether its tagged item's parameter equals condition.
     */
    private void updateHev(HorizontalElementView hev, String condition) {
        for (int i = 0; i < hev.getChildCount(); i++) {
            View childAt = hev.getChildAt(i);
            if (childAt.getTag() instanceof ConditionItem) {
                ConditionItem param = (ConditionItem) childAt.getTag();
                // For condition "suva", only the SUV item tagged with "suva" is selected; with
                // null, equals is false for every item, so all are cleared.
                childAt.setSelected(param.getParam().equals(condition));
            }
        }
    }

    /**
     * levelType carries the item's parameter, and is null both for "all" and for new energy.
     */
    public interface OnLevelSelectedListener {
        void onLevelSelected(boolean selected, String levelName, String levelType, boolean isNewEnergy);
    }

}
