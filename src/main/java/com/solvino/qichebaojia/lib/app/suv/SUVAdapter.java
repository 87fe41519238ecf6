/*
 * Binds each SUV topic to a list row: a colored topic header plus up to three series slots taken
 * from the topic's top list. When an ad handler has been set, the first row's first slot shows
 * that ad instead. A header click records a topic event and opens SUVTopicActivity with the
 * topic's name, descriptions and id. A slot click records a series event and opens that series'
 * detail page. The header image, background and title color cycle by row position through three
 * parallel resource arrays.
 */
package com.solvino.qichebaojia.lib.app.suv;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;

import java.util.List;

public class SUVAdapter extends SimpleBaseAdapter<SUVTopicEntity> {
    /**
     * Header images are indexed by position modulo the array length, so with seven entries row 7
     * reuses the first image. bgColorList and textColorList are indexed the same way, so entry i
     * of each array goes with entry i of the others.
     */
    private int[] imgResList = {
            R.drawable.mcbd__suv_rushousuv,
            R.drawable.mcbd__suv_dakongjian,
            R.drawable.mcbd__suv_zhongguozao,
            R.drawable.mcbd__suv_shengyou,
            R.drawable.mcbd__suv_hezi,
            R.drawable.mcbd__suv_yueyelanlu,
            R.drawable.mcbd__suv_yingpaiyueye,
    };
    private int[] bgColorList = {
            R.color.mcbd__suv_topic_bg_1,
            R.color.mcbd__suv_topic_bg_2,
            R.color.mcbd__suv_topic_bg_3,
            R.color.mcbd__suv_topic_bg_4,
            R.color.mcbd__suv_topic_bg_5,
            R.color.mcbd__suv_topic_bg_6,
            R.color.mcbd__suv_topic_bg_7,
    };
    private int[] textColorList = {
            R.color.mcbd__suv_topic_text_1,
            R.color.mcbd__suv_topic_text_2,
            R.color.mcbd__suv_topic_text_3,
            R.color.mcbd__suv_topic_text_4,
            R.color.mcbd__suv_topic_text_5,
            R.color.mcbd__suv_topic_text_6,
            R.color.mcbd__suv_topic_text_6,
    };

    /**
     * Null until setAdItemHandler is called. While it is null, row 0 shows a series in its first
     * slot like every other row.
     */
    private AdItemHandler adItemHandler;

    public SUVAdapter(UserBehaviorStatProviderA statProvider, Context context, List<SUVTopicEntity> dataList) {
        super(statProvider, context, dataList);
    }

    /**
     * The handler is read only in getItemView, so one set after row 0 has been bound appears the
     * next time that row is bound.
     */
    public void setAdItemHandler(AdItemHandler adItemHandler) {
        this.adItemHandler = adItemHandler;
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__suv_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        FrameLayout layoutTopic = (FrameLayout) holder.getView(R.id.layout_suv_list_item_topic);
        ImageView ivTopicImage = (ImageView) holder.getView(R.id.iv_suv_list_item_topic_image);
        TextView tvTopicTitle = (TextView) holder.getView(R.id.tv_suv_list_item_topic_title);
        RelativeLayout layoutOne = (RelativeLayout) holder.getView(R.id.layout_suv_list_item_one);
        ImageView ivImageOne = (ImageView) holder.getView(R.id.iv_suv_list_item_image_one);
        TextView tvTitleOne = (TextView) holder.getView(R.id.tv_suv_list_item_title_one);
        TextView tvSubtitleOne = (TextView) holder.getView(R.id.tv_suv_list_item_subtitle_one);
        TextView tvAdLabelOne = (TextView) holder.getView(R.id.tv_suv_list_item_ad_label_one);
        LinearLayout layoutTwo = (LinearLayout) holder.getView(R.id.layout_suv_list_item_two);
        ImageView ivImageTwo = (ImageView) holder.getView(R.id.iv_suv_list_item_image_two);
        TextView tvTitleTwo = (TextView) holder.getView(R.id.tv_suv_list_item_title_two);
        TextView tvSubtitleTwo = (TextView) holder.getView(R.id.tv_suv_list_item_subtitle_two);
        LinearLayout layoutThree = (LinearLayout) holder.getView(R.id.layout_suv_list_item_three);
        ImageView ivImageThree = (ImageView) holder.getView(R.id.iv_suv_list_item_image_three);
        TextView tvTitleThree = (TextView) holder.getView(R.id.tv_suv_list_item_title_three);
        TextView tvSubtitleThree = (TextView) holder.getView(R.id.tv_suv_list_item_subtitle_three);
        View dividerView = holder.getView(R.id.v_suv_list_item_divider);

        // The item is final so the click listeners below can capture it. Every bind installs fresh
        // listeners for the row's current entity.
        final SUVTopicEntity item = getItem(position);
        layoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which OnClickUtils.isOnClickTooFast reports true are ignored. Neither
                // the topic event nor the page launch happens for them.
                if (!OnClickUtils.isOnClickTooFast()) {
                    PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                    propertiesBuilder.putIfNotEmpty("topic", item.getName());
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击热门主题", propertiesBuilder.buildProperties());
                    // Passing the description list and id lets SUVTopicActivity fill its header at
                    // once. That activity requests topic info itself only when the title is null
                    // or the list is absent or empty.
                    SUVTopicActivity.launch(CallalinConfig.getCurrentActivity(),
                            item.getName(), item.getDescList(), item.getId());
                }
            }
        });
        tvTopicTitle.setText(item.getName());

        List<SerialEntity> topList = item.getTopList();
        // The ad takes slot one only on the first row. Its view event fires on every bind of row
        // 0, so scrolling that row back into view fires it again.
        if (position == 0 && adItemHandler != null) {
            adItemHandler.fireViewEvent();
            ImageUtils.displayImage(ivImageOne, adItemHandler.getIcon());
            tvTitleOne.setText(adItemHandler.getContentTitle());
            tvSubtitleOne.setText(adItemHandler.getSubTitleValue());
            tvAdLabelOne.setText(adItemHandler.getLabel());
            // The ad label is hidden when the label text is empty. The else branch always hides
            // it, so series rows never show an ad tag.
            tvAdLabelOne.setVisibility(StringUtils.isEmpty(adItemHandler.getLabel()) ? View.GONE : View.VISIBLE);
            layoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItemHandler.fireClickStatistic();
                }
            });
        } else {
            tvAdLabelOne.setVisibility(View.GONE);
            // Slot n needs topList.size() > n. For example, a top list of two fills slots one and
            // two and leaves slot three untouched. A null list fills none of the slots.
            final SerialEntity serialOne = (topList != null && topList.size() > 0) ? topList.get(0) : null;
            if (serialOne != null) {
                ImageUtils.displayImage(ivImageOne, serialOne.getLogoUrl(), ImageUtils.DEFAULT_PLACEHOLDER);
                tvTitleOne.setText(serialOne.getName());
                // The subtitle is the minimum price formatted by McbdUtils.formatPriceWithW, with
                // 起 appended so it reads as a starting price.
                tvSubtitleOne.setText(McbdUtils.formatPriceWithW(serialOne.getMinPrice()) + "起");
                layoutOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEventClickSeries(getStatProvider(), serialOne.getId());
                        SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), serialOne, 0);
                    }
                });
            }
        }
        final SerialEntity serialTwo = (topList != null && topList.size() > 1) ? topList.get(1) : null;
        if (serialTwo != null) {
            ImageUtils.displayImage(ivImageTwo, serialTwo.getLogoUrl(), ImageUtils.DEFAULT_PLACEHOLDER);
            tvTitleTwo.setText(serialTwo.getName());
            tvSubtitleTwo.setText(McbdUtils.formatPriceWithW(serialTwo.getMinPrice()) + "起");
            layoutTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEventClickSeries(getStatProvider(), serialTwo.getId());
                    SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), serialTwo, 0);
                }
            });
        }
        final SerialEntity serialThree = (topList != null && topList.size() > 2) ? topList.get(2) : null;
        if (serialThree != null) {
            ImageUtils.displayImage(ivImageThree, serialThree.getLogoUrl(), ImageUtils.DEFAULT_PLACEHOLDER);
            tvTitleThree.setText(serialThree.getName());
            tvSubtitleThree.setText(McbdUtils.formatPriceWithW(serialThree.getMinPrice()) + "起");
            layoutThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEventClickSeries(getStatProvider(), serialThree.getId());
                    SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), serialThree, 0);
                }
            });
        }

        // Position 9 with seven entries gives 9 % 7 = 2, so that row gets the third text color,
        // image and background.
        tvTopicTitle.setTextColor(ContextCompat.getColor(mContext, textColorList[position % textColorList.length]));
        ivTopicImage.setImageResource(imgResList[position % imgResList.length]);
        layoutTopic.setBackgroundResource(bgColorList[position % bgColorList.length]);
        // The divider is hidden only on the last row, position getCount() - 1, so no separator
        // trails the list.
        dividerView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
