/*
 * Lets the user pick a budget price range, or all prices, from a list; on confirm it stores the
 * choice as the current range and broadcasts a change event. The selection lives in
 * selectedPosition, where -1 means no limit and any other value indexes the price range string
 * list, and notifyItemUI redraws both the no-limit option and the list from it. On start the
 * stored range is looked up in that list to pre-select it.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

public class SelectPriceActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvSure;
    private HorizontalElementView<String> hevPriceList;
    private TextView tvNoLimit;
    /**
     * -1 stands for no price limit; other values index both the string list and the PriceRange
     * list, which sendPriceEvent needs to line up.
     */
    int selectedPosition = -1;

    @Override
    protected int initContentView() {
        return R.layout.mcbd__select_price_activity;
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        setSwipeBackEnabled(false);
        // 记住 选中了价格
        PreferenceUtils.putBoolean("mcbdHasSetPriceRange", true);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        hevPriceList = (HorizontalElementView<String>) findViewById(R.id.hev_buy_car_budget_price_list);
        tvNoLimit = (TextView) findViewById(R.id.tv_condition_select_car_item_name);
        tvNoLimit.setText("全部价格");
        tvNoLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确保 点击的时候恢复等效于 selectedPosition==-1
                selectedPosition = -1;
                notifyItemUI(selectedPosition);
            }
        });
        hevPriceList.setAdapter(new HorizontalElementView.HEMAdapter<String>() {
            @Override
            public void getView(View view, String item, int position) {
                TextView sPriceItemName = (TextView) view.findViewById(R.id.tv_condition_select_car_item_name);
                if (sPriceItemName != null) {
                    sPriceItemName.setText(item);
                    // Selection is read from the field at draw time, so each notifyDataSetChanged
                    // call restyles every price item.
                    sPriceItemName.setSelected(selectedPosition == position);
                }
            }
        });
        hevPriceList.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, List<String> data, String item, int position) {
                selectedPosition = position;
                notifyItemUI(selectedPosition);
            }
        });
        hevPriceList.setData(PriceRange.getPriceRangeStringList());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without calling sendPriceEvent, leaving the stored range unchanged.
                SelectPriceActivity.super.onBackPressed();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(SelectPriceActivity.this, "点击确定");
                // Confirming is the only path that stores the selection.
                sendPriceEvent();
                finish();
            }
        });
        PriceRange priceRangeStorage = PriceRange.getCurrentPriceRange();
        // indexOf returns -1 when the stored range's string is not in the list, which the screen
        // then shows as the no-limit option.
        selectedPosition = PriceRange.getPriceRangeStringList().indexOf(priceRangeStorage.toString());// 设置回显
        notifyItemUI(selectedPosition);
    }

    @Override
    protected void initData() {

    }

    /**
     * The parameter shadows the field; every caller passes the field itself.
     */
    private void notifyItemUI(int selectedPosition) {
        if (selectedPosition == -1) {
            tvNoLimit.setSelected(true);
        } else {
            tvNoLimit.setSelected(false);
        }
        hevPriceList.notifyDataSetChanged();
    }

    private void sendPriceEvent() {
        List<PriceRange> priceRangeList = PriceRange.getPriceRangeList();
        PriceRange rangeSelected;
        // For example, position 2 stores the third PriceRange, while -1 stores new PriceRange(0L,
        // 0L), the value used here for no limit.
        if (selectedPosition >= 0) {
            rangeSelected = priceRangeList.get(selectedPosition);
        } else {
            rangeSelected = new PriceRange(0L, 0L);
        }
        PriceRange.setCurrentPriceRange(rangeSelected);
        EventUtils.send(SelectPriceActivity.this, new PriceRangeChangeEvent(rangeSelected));
    }

    @Override
    public String getStatName() {
        return "选择预算页";
    }
}
