/*
 * Pages a list of hot car series three per page in a ViewPager, with an optional ad in the first
 * cell of the first page. Each page is inflated on demand, takes its three-item slice of
 * serialList and binds it through a HorizontalElementView adapter. A tap on the ad cell fires the
 * ad's click statistic and logs an ad click. Other taps open the series detail screen and record
 * the click and entry page against the weakly held stat provider. Setting the list or the ad calls
 * notifyDataSetChanged, and every page is rebuilt.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.lang.ref.WeakReference;
import java.util.List;

public class HotSerialAdapter extends PagerAdapter {

    /**
     * Supplied by the caller and replaceable; when it is null or cleared, stat calls receive a
     * null provider.
     */
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;
    private AdItemHandler hotSerialAdItem;
    private List<SerialEntity> serialList;

    public HotSerialAdapter(WeakReference<UserBehaviorStatProviderA> wefStatProvider) {
        this.wefStatProvider = wefStatProvider;
    }

    public void setWefStatProvider(WeakReference<UserBehaviorStatProviderA> wefStatProvider) {
        this.wefStatProvider = wefStatProvider;
    }

    public void setHotSerialAdItem(AdItemHandler hotSerialAdItem) {
        this.hotSerialAdItem = hotSerialAdItem;
        notifyDataSetChanged();
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division by three: 7 series give (7+2)/3 = 3 pages, 6 give 2 and 0 give 0. An ad
        // with no series still gets one page.
        int pages = (CollectionUtils.size(serialList) + 2) / 3;
        if (pages == 0 && hotSerialAdItem != null) {
            pages = 1;
        }
        return pages;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so new series or a new ad reach pages that already exist.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pagerPosition) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.mcbd__quotation_header_hot_serial_pager_item, container, false);
        HorizontalElementView<SerialEntity> hevSerial = (HorizontalElementView<SerialEntity>) view
                .findViewById(R.id.hev_quotation_header_hot_serial);
        hevSerial.setAdapter(new HorizontalElementView.HEMAdapter<SerialEntity>() {
            @Override
            public void getView(View view, SerialEntity data, int position) {
                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_quotation_item_hot_serial_image);
                TextView tvAdLabel = (TextView) view.findViewById(R.id.tv_quotation_item_hot_serial_ad_label);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_quotation_item_hot_serial_title);
                // When an ad is set it takes the cell of the first series on page 0, so that
                // series is not shown. fireViewEvent runs each time this cell is bound.
                if (pagerPosition == 0 && position == 0 && hotSerialAdItem != null) {
                    hotSerialAdItem.fireViewEvent();
                    tvTitle.setText(hotSerialAdItem.getContentTitle());
                    ImageUtils.displayImageWithSquare(ivImage, hotSerialAdItem.getAdItem() != null ? hotSerialAdItem.getAdItem().getImageUrl() : "");
                    String label = hotSerialAdItem.getLabel();
                    tvAdLabel.setText(label);
                    tvAdLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
                } else if (data != null) {
                    tvTitle.setText(data.getName());
                    ImageUtils.displayImageWithSquare(ivImage, data.getLogoUrl());
                    tvAdLabel.setVisibility(View.GONE);
                }
            }
        });
        hevSerial.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View view, List dataList, SerialEntity data, int position) {
                // Uses the same test as binding, so a tap is treated as an ad click exactly when
                // that cell is showing the ad.
                if (pagerPosition == 0 && position == 0 && hotSerialAdItem != null) {
                    // 广告
                    hotSerialAdItem.fireClickStatistic();
                    UserBehaviorStatisticsUtils.onEventClickAd(getStatProvider(),
                            hotSerialAdItem.getClickUrl());
                } else {
                    // 车系详情页
                    try {
                        SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), data, 0);
                        UserBehaviorStatisticsUtils.onEventClickSeries(getStatProvider(), "热门车系", data.getId());
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(getStatProvider(),
                                EntrancePage.First.CXKY_RMCX);
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Exception", e);
                    }

                }
            }
        });
        // Page p covers indexes 3p up to 3p+3, clamped to the list size: with 7 series page 2 gets
        // subList(6, 7). A page past the end, such as the ad-only page with no series, gets null
        // data.
        int fromIndex = pagerPosition * 3;
        int toIndex = fromIndex + 3;
        if (toIndex > CollectionUtils.size(serialList)) {
            toIndex = CollectionUtils.size(serialList);
        }
        if (fromIndex < CollectionUtils.size(serialList)
                && fromIndex < toIndex) {
            hevSerial.setData(serialList.subList(fromIndex, toIndex));
        } else {
            hevSerial.setData(null);
        }
        // The page adds itself to the container and is returned as its own key, which is why
        // isViewFromObject compares by identity and destroyItem removes the key as a view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }

}
