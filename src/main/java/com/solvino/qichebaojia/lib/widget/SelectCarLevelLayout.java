/*
 * Presents a scrollable single-choice picker of car levels: an "all" entry plus three rows of
 * level chips for cars, SUVs and others. Each row is a HorizontalElementView filled with fixed
 * Item lists. LevelAdapter tags each row child with its Item, and updateHev reads those tags to
 * select only children whose level matches, clearing the rest. Clicks on the "all" entry or any
 * chip update the selection across all three rows and notify an optional OnLevelSelectedListener.
 * Clicking an entry that is already selected reports a deselection without changing what is shown.
 */
package com.solvino.qichebaojia.lib.widget;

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

import java.util.ArrayList;
import java.util.List;

public class SelectCarLevelLayout extends ScrollView {

    /**
     * Optional; every notification checks it for null first.
     */
    private OnLevelSelectedListener onLevelSelectedListener;

    private View layoutAll;
    private HorizontalElementView<Item> hevLevelCar;
    private HorizontalElementView<Item> hevLevelSUV;
    private HorizontalElementView<Item> hevLevelOther;

    public SelectCarLevelLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectCarLevelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout as this ScrollView's single direct
        // child, which ScrollView requires.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__sales_ranking_select_level_layout, this);

        layoutAll = findViewById(R.id.layout_all);
        hevLevelCar = (HorizontalElementView<Item>) findViewById(R.id.hev_search_car_frag_filter_level_car);
        hevLevelSUV = (HorizontalElementView<Item>) findViewById(R.id.hev_search_car_frag_filter_level_suv);
        hevLevelOther = (HorizontalElementView<Item>) findViewById(R.id.hev_search_car_frag_filter_level_other);

        // The "all" entry starts selected, which matches the initial state where no level chip is
        // selected.
        layoutAll.setSelected(true);
        layoutAll.setPadding(DimensionUtils.dip2px(14), 0 , DimensionUtils.dip2px(14), 0);
        ((TextView)layoutAll.findViewById(R.id.tv_condition_select_car_item_name)).setText("全部");
        initLevelCondition();
    }

    private void initLevelCondition() {
        layoutAll.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!v.isSelected()) {
                            // Level 0 matches no Item, since levels run from 1 to 14, so these
                            // calls clear every chip in all rows.
                            updateHev(hevLevelCar, 0);
                            updateHev(hevLevelSUV, 0);
                            updateHev(hevLevelOther, 0);
                            v.setSelected(true);
                            if (onLevelSelectedListener != null) {
                                onLevelSelectedListener.onLevelSelected(true, "级别", 0);
                            }
                        } else {
                            // Clicking the already selected "all" entry reports selected=false
                            // with level 0, but the entry stays visually selected.
                            if (onLevelSelectedListener != null) {
                                onLevelSelectedListener.onLevelSelected(false, "级别", 0);
                            }
                        }
                    }
                }
        );

        // One listener instance is shared by all three rows, so a chip click in any row also
        // clears the selection in the other rows.
        HorizontalElementView.HEMOnItemClickListener listener = new HorizontalElementView.HEMOnItemClickListener<Item>() {
            @Override
            public void onItemClick(View view, List<Item> itemList, Item item, int position) {
                if (!view.isSelected()) {
                    layoutAll.setSelected(false);
                    // The clicked item's level is passed to every row; since each level value
                    // appears once across the lists, only that chip ends up selected.
                    updateHev(hevLevelCar, item.level);
                    updateHev(hevLevelSUV, item.level);
                    updateHev(hevLevelOther, item.level);
                    view.setSelected(true);
                    if (onLevelSelectedListener != null) {
                        onLevelSelectedListener.onLevelSelected(true, item.label, item.level);
                    }
                } else {
                    if (onLevelSelectedListener != null) {
                        // Clicking a chip that is already selected reports selected=false with
                        // level -1, while the chip stays selected on screen.
                        onLevelSelectedListener.onLevelSelected(false, "级别", -1);
                    }
                }
            }
        };
        hevLevelCar.setOnItemClickListener(listener);
        hevLevelSUV.setOnItemClickListener(listener);
        hevLevelOther.setOnItemClickListener(listener);

        // Each row gets its own adapter instance; the adapter keeps no state of its own.
        hevLevelCar.setAdapter(new LevelAdapter());
        hevLevelSUV.setAdapter(new LevelAdapter());
        hevLevelOther.setAdapter(new LevelAdapter());

        // Data is loaded only after adapters and listeners are attached.
        updateData();
    }

    /**
     * Public and rebuilds the fixed lists on each call: levels 1 to 6 are car classes, 7 to 12 SUV
     * classes with 7 meaning all SUVs, and 13 and 14 are MPV and sports car.
     */
    public void updateData() {
        List<Item> carLevelList = new ArrayList<>();
        carLevelList.add(new Item("微型车", 1));
        carLevelList.add(new Item("小型车", 2));
        carLevelList.add(new Item("紧凑型车", 3));
        carLevelList.add(new Item("中型车", 4));
        carLevelList.add(new Item("中大型车", 5));
        carLevelList.add(new Item("大型车", 6));

        List<Item> suvLevelList = new ArrayList<>();
        suvLevelList.add(new Item("全部SUV", 7));
        suvLevelList.add(new Item("小型SUV", 8));
        suvLevelList.add(new Item("紧凑型SUV", 9));
        suvLevelList.add(new Item("中型SUV", 10));
        suvLevelList.add(new Item("中大型SUV", 11));
        suvLevelList.add(new Item("大型SUV", 12));

        List<Item> otherLevelList = new ArrayList<>();
        otherLevelList.add(new Item("MPV", 13));
        otherLevelList.add(new Item("跑车", 14));

        hevLevelCar.setData(carLevelList);
        hevLevelSUV.setData(suvLevelList);
        hevLevelOther.setData(otherLevelList);
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener onLevelSelectedListener) {
        this.onLevelSelectedListener = onLevelSelectedListener;
    }

    /**
     * label is the text shown on the chip and reported to the listener; level is the numeric code
     * used for matching and reporting.
     */
    private static class Item {
        String label;
        int level;

        public Item(String label, int level) {
            this.label = label;
            this.level = level;
        }
    }

    private static class LevelAdapter implements HorizontalElementView.HEMAdapter<Item> {
        @Override
        public void getView(View convertView, Item item, int position) {
            int padding = DimensionUtils.dip2px(6);
            convertView.setPadding(padding, padding , padding, padding);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_condition_select_car_item_name);
            String name = item.label;
            if (textView != null) {
                textView.setText(name);
            }
            // updateHev reads this tag back to find each child's level.
            convertView.setTag(item);
        }
    }

    /**
     * Walks the row's direct children and leaves any child without an Item tag untouched; for
     * example, untilLevel 9 selects the compact SUV chip and clears every tagged child in the car
     * and other rows.
     */
    private void updateHev(HorizontalElementView hev, int untilLevel) {

        for (int i = 0; i < hev.getChildCount(); i++) {
            View view = hev.getChildAt(i);
            if (view.getTag() instanceof Item) {
                Item item = (Item) view.getTag();
                view.setSelected(item.level == untilLevel);
            }
        }
    }

    /**
     * selected is true when a new level is chosen and false when the current one is clicked again;
     * levelStr is the chip label or "级别", and levelFlag is the level code, 0 for all or -1 for a
     * repeated chip click.
     */
    public interface OnLevelSelectedListener {
        public void onLevelSelected(boolean selected, String levelStr, int levelFlag);
    }
}
