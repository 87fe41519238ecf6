/*
 * Binds one configuration value into a fixed-width cell: a title text and an optional
 * ask-floor-price button that opens AskPriceActivity for the item's car. updateContent resets each
 * view it touches on every bind, because RecyclerView reuses holders between items. An item with
 * id -111 renders as a blank cell that ignores clicks. Other items get bold style, colour, the
 * button and any extra text from the entity.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;

/**
 * @description 同级参配信息ViewHolder
 */
public class ConfigurationCellContentViewHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public TextView tvAskFloorPrice;
    /**
     * Width from the adapter; 0 or less means the inflated layout width is used unchanged.
     */
    private int mCellWidth;

    public ConfigurationCellContentViewHolder(View itemView, int cellWidth) {
        super(itemView);
        this.mCellWidth = cellWidth;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if(mCellWidth > 0){
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // When the inflated view has no params, new RecyclerView params with match-parent
            // height are created; otherwise only the width is overwritten.
            if(lp == null){
                lp = new RecyclerView.LayoutParams(mCellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            else{
                lp.width = mCellWidth;
            }
            itemView.setLayoutParams(lp);
        }
        tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_item_name);
        tvAskFloorPrice = (TextView) itemView.findViewById(R.id.tv_configuration_item_ask_floor_price);
    }

    /**
     * 更新内容
     *
     * @param statProvider      统计A
     * @param configurationItem 配置信息对象
     */
    void updateContent(final UserBehaviorStatProviderA statProvider, final ConfigurationItemEntity configurationItem) {
        // A null item leaves the holder showing whatever it last bound.
        if (configurationItem != null) {
            final Context context = itemView.getContext();
            if (-111L == configurationItem.getId()) {
                // Blank cell: the title shows a single space, and both the cell and the button
                // stop reacting to clicks.
                tvTitle.setText(" ");
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
                tvAskFloorPrice.setVisibility(View.GONE);
                tvAskFloorPrice.setOnClickListener(null);
                tvAskFloorPrice.setClickable(false);
            } else {
                tvTitle.setText(configurationItem.getName());
                //是否粗体显示
                if (configurationItem.isBold()) {
                    tvTitle.setTypeface(null, Typeface.BOLD);
                } else {
                    tvTitle.setTypeface(null, Typeface.NORMAL);
                }

                //不同配置文字颜色显示
                if (configurationItem.isDifferent() || configurationItem.getId() == 0x03 || configurationItem.getId() == 1025) {
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.mcbd__red));
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.mcbd__main_text_icon_color));
                }
                //是否显示询底价按钮
                if (configurationItem.isShowAskFloorPriceBtn()) {
                    tvAskFloorPrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!OnClickUtils.isOnClickTooFast()) {
                                // The entrance page is looked up from the stat provider's page
                                // name; an unknown name gives null, which is passed to both the
                                // event and AskPriceActivity.
                                EntrancePage.Second second = EntrancePage.Second.parseByPageName(statProvider.getStatName());
                                EntrancePage entrancePage = second == null ? null : second.entrancePage;
                                UserBehaviorStatisticsUtils.onEventClickInquiry(statProvider, OrderType.GET_PRICE, 0, configurationItem.getCarId(), 0, "配置TAB", entrancePage);
                                //记录可能发生询价行为
                                TpcManager.getInstance().setMaybeToLanding(true);
                                AskPriceActivity.launch(context, OrderType.GET_PRICE, entrancePage, 0, configurationItem.getCarId());
                            }
                        }
                    });
                    // When the button is enabled but the name is empty, the title reads 暂无报价 and
                    // the button is hidden.
                    if (StringUtils.isEmpty(configurationItem.getName())) {
                        tvTitle.setText("暂无报价");
                        tvAskFloorPrice.setVisibility(View.GONE);
                    } else {
                        tvAskFloorPrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The listener and clickable state are cleared so a reused holder does not
                    // keep the previous item's button.
                    tvAskFloorPrice.setVisibility(View.GONE);
                    tvAskFloorPrice.setOnClickListener(null);
                    tvAskFloorPrice.setClickable(false);
                }
                //附加信息不为空且不是“免费”时，拼接显示
                if (StringUtils.isNotEmpty(configurationItem.getExtraData())
                        && !"免费".equals(configurationItem.getExtraData())) {
                    // Extra data is appended on a new line after whatever title was chosen above,
                    // including 暂无报价; for example, name 5 with extra X shows 5 and then X on the
                    // next line. An extra of 免费 is not shown.
                    tvTitle.setText(tvTitle.getText() + "\n" + configurationItem.getExtraData());
                }
            }
        }
    }
}
