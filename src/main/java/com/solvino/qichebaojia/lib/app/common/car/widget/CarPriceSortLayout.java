/*
 * Shows a sort menu with four fixed options, drawing the chosen one in red and the rest in the
 * main text color. A click copies the option's text to an anchor TextView, moves the highlight,
 * and reports a sort id from 1 to 4 with the city code, section and sticky flag stored earlier
 * through the setters. setAnchorView also sets the starting highlight by matching the anchor's
 * text against itemArr. The anchor stays selected while this view is attached to a window.
 */
package com.solvino.qichebaojia.lib.app.common.car.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

public class CarPriceSortLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout rootView;
    private TextView tvSort1;
    private TextView tvSort2;
    private TextView tvSort3;
    private TextView tvSort4;
    /**
     * Holds the four options in the same order as itemArr, so index i stands for sort id i + 1.
     */
    private List<TextView> viewList = new ArrayList<>();
    private OnSortClickListener listener;
    /**
     * This order must match tvSort1 to tvSort4, because setAnchorView uses an index here as a
     * viewList position.
     */
    private String[] itemArr = {"购买时间从近到远",//1
            "购买时间从远到近",//2
            "价格从低到高",//3
            "价格从高到低"};//4
    private boolean fromSticky;
    private int mSection;
    private String popCityCode = "";
    private TextView anchorView;

    public CarPriceSortLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarPriceSortLayout(Context context) {
        this(context, null);
    }

    private void init() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mcbd__white));

        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__car_price_sort_item, this);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        tvSort1 = (TextView) findViewById(R.id.tv_sort1);
        tvSort2 = (TextView) findViewById(R.id.tv_sort2);
        tvSort3 = (TextView) findViewById(R.id.tv_sort3);
        tvSort4 = (TextView) findViewById(R.id.tv_sort4);

        viewList.add(tvSort1);
        viewList.add(tvSort2);
        viewList.add(tvSort3);
        viewList.add(tvSort4);
        // Besides highlighting the first option, this call registers this view as the click
        // listener of all four options through resetStatus. Without it no option responds to
        // clicks.
        selectItemPosition(0);
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        this.listener = listener;
    }

    public void selectItemPosition(int position) {
        // A position at or beyond the list size is ignored and leaves the current highlight as it
        // is.
        if (position < CollectionUtils.size(viewList)) {
            resetStatus();
            viewList.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.mcbd__red));
        }
    }

    public void isFromSticky(boolean fromSticky) {
        this.fromSticky = fromSticky;
    }

    public void setPopCityCode(String popCityCode) {
        this.popCityCode = popCityCode;
    }

    public void setAnchorView(TextView anchorView){
        this.anchorView = anchorView;
        // anchorView must be non-null, because its text is read here. For example, anchor text
        // "价格从低到高" matches index 2 and highlights the third option; text that matches no option
        // leaves the highlight unchanged.
        for(int i = 0 ; i < itemArr.length;i++){
            if(anchorView.getText().toString().equals(itemArr[i])){
                selectItemPosition(i);
                break;
            }
        }
    }

    /**
     * @param trigon 判断是否上剪头
     */
    public void changeBackgroundDirection (boolean trigon){
        // true shows the up background and false shows the down background.
        if (trigon){
            rootView.setBackgroundResource(R.drawable.mcbd__owner_price_sort_up_bg);
        }else {
            rootView.setBackgroundResource(R.drawable.mcbd__owner_price_sort_down_bg);
        }
    }

    private void resetStatus() {
        for (int i = 0; i < viewList.size(); i++) {
            // Every option is reset to the main color before one is drawn in red, so at most one
            // option is red.
            viewList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.mcbd__main_text_icon_color));
            viewList.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click does nothing, not even the highlight or the anchor text
        // change.
        if (listener != null) {
            TextView tv = (TextView) v;
            if(anchorView != null){
                // The anchor text is updated before the listener runs, so the listener already
                // sees the new label.
                anchorView.setText(tv.getText());
            }
            String sortName = tv.getText().toString();
            // The option views map to sort ids 1 to 4 and to highlight positions 0 to 3.
            if (v == tvSort1) {// "购买时间从近到远",//1
                selectItemPosition(0);
                listener.onPopWindowSortClick(1, popCityCode, sortName, mSection, fromSticky);
            } else if (v == tvSort2) {//"购买时间从远到近",//2
                selectItemPosition(1);
                listener.onPopWindowSortClick(2, popCityCode, sortName, mSection, fromSticky);
            } else if (v == tvSort3) {//"价格从低到高",//3
                selectItemPosition(2);
                listener.onPopWindowSortClick(3, popCityCode, sortName, mSection, fromSticky);
            } else if (v == tvSort4) {//"价格从高到低"};//4
                selectItemPosition(3);
                listener.onPopWindowSortClick(4, popCityCode, sortName, mSection, fromSticky);
            }
        }
    }

    public void setSection(int section) {
        // This section number is sent back with each click.
        mSection = section;
    }

    public interface OnSortClickListener {
        void onPopWindowSortClick(int sortId, String cityCode, String sortName, int section, boolean fromSticky);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This and onDetachedFromWindow keep the anchor's selected state in step with whether this
        // view is attached to a window.
        if(anchorView != null){
            anchorView.setSelected(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(anchorView != null){
            anchorView.setSelected(false);
        }
    }
}
