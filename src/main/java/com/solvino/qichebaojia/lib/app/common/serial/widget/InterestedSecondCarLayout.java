/*
 * Shows the recommended second-hand cars for one series as an auto-scrolling pager with a page
 * indicator and a "more" link. update hides the whole block when the series or the list is
 * missing. Otherwise it sets up the "more" link to open a car list filtered by the series and the
 * current area. It then installs a pager adapter that builds one card per car, attaches the
 * indicator and starts auto-scrolling. Each card shows an image, a condition badge, the title, a
 * description line and the price, and opens that car's detail when tapped. Click statistics are
 * recorded only when the hosting context implements UserBehaviorStatProviderA.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

public class InterestedSecondCarLayout extends LinearLayout {

    private TextView tvMore;
    private AutoScrollViewPager pager;
    private CirclePageIndicator indicator;

    public InterestedSecondCarLayout(Context context) {
        this(context, null);
    }

    public InterestedSecondCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__interested_second_car, this);
        tvMore = findViewById(R.id.tv_interested_second_car_more);
        pager = findViewById(R.id.pager_interested_second_car_price);
        indicator = findViewById(R.id.indicator_same_price_serial_second_car_price);

        // Set once when the layout is inflated, so it applies to every later update call.
        pager.setScrollFactor(5);
    }

    /**
     * Each call replaces the click listener and the pager adapter. The list is captured by
     * reference, and getCount reads its size live.
     */
    public void update(final SerialEntity serialEntity, final List<ErshouCheEntity> secondCarList) {
        if (serialEntity == null || CollectionUtils.isEmpty(secondCarList)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the context is not a stat provider, the event is skipped but the
                    // navigation below still runs.
                    if (getContext() instanceof UserBehaviorStatProviderA) {
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getContext(),
                                "点击二手车推荐");
                    }
                    // The series id is a long cast to int, so only its low 32 bits reach this
                    // call; the name and area come from the series and the shared AreaContext.
                    ErshoucheUtils.openErshoucheCarList(-1, null,
                            (int) serialEntity.getId(), serialEntity.getName(),
                            -1, -1,
                            AreaContext.getInstance().getCurrentAreaCode(),
                            AreaContext.getInstance().getCurrentAreaName(), "2");
                }
            });
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // This is never zero here, because update only reaches this branch with a
                    // non-empty list.
                    return CollectionUtils.size(secondCarList);
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Each page's key object is the page view itself, as returned by
                    // instantiateItem, so an identity comparison is enough.
                    return view == o;
                }

                @Override
                @NonNull
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // The view is inflated without attaching (false) so the layout params come
                    // from the container, then it is added explicitly further down; returning it
                    // without adding it would leave the page blank.
                    View view = LayoutInflater.from(container.getContext())
                            .inflate(R.layout.mcbd__interested_second_car_item, container, false);
                    ImageView ivImage = view.findViewById(R.id.iv_interested_second_car_item_image);
                    ImageView ivFewNew = view.findViewById(R.id.iv_interested_second_Car_item_few_new);
                    TextView tvName = view.findViewById(R.id.tv_interested_second_car_item_name);
                    TextView tvDesc= view.findViewById(R.id.tv_interested_second_car_item_desc);
                    TextView tvPrice = view.findViewById(R.id.tv_interested_second_car_item_price);

                    // position ranges over 0..getCount()-1, one page per list entry.
                    final ErshouCheEntity entity = secondCarList.get(position);
                    // The image holder must be non-null; the small image URL is drawn with an 8dp
                    // corner radius.
                    ImageUtils.displayRoundCornerImage(
                            ivImage,
                            entity.getImage().getSmall(),
                            ImageUtils.DEFAULT_PLACEHOLDER,
                            DimensionUtils.dip2px(8));

                    /*
                      车款成新率，2代表8成新，1代表9成新
                     */
                    if (entity.getFewNew() == 2) {
                        ivFewNew.setImageResource(R.drawable.mcbd__chexi_8chengxin);
                    }else if (entity.getFewNew() == 1) {
                        ivFewNew.setImageResource(R.drawable.mcbd__chexi_9chengxin);
                    }else {
                        // Any other value shows no badge.
                        ivFewNew.setImageDrawable(null);
                    }

                    tvName.setText(entity.getTitle());

                    // The parts are the board time, the mileage and the city, and blank parts are
                    // skipped. For example, no board time, mileage 35000 and a city name C give
                    // "3.5万公里 / C"; if all three are missing, the text is empty.
                    List<String> descList = new ArrayList<>(3);
                    if (StringUtils.isNotEmpty(entity.getBoardTime())) {
                        descList.add(entity.getBoardTime());
                    }
                    if (entity.getMileage() > 0) {
                        descList.add(formatMileage(entity.getMileage())+"公里");
                    }
                    if (StringUtils.isNotEmpty(entity.getCityName())) {
                        descList.add(entity.getCityName());
                    }
                    tvDesc.setText(TextUtils.join(" / ", descList));

                    // The price is formatted without its unit. The " 万" suffix is then appended
                    // and sized at 12dip; the span covers only the appended space and unit. For
                    // example, a formatted price "12.5" (length 4) gives a span over [4, 6).
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            McbdUtils.formatPriceWithOutW(entity.getPrice()));
                    int currLen = ssb.length();
                    ssb.append(" 万");
                    ssb.setSpan(new AbsoluteSizeSpan(12, true),
                            currLen, ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(ssb);

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() instanceof UserBehaviorStatProviderA) {
                                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getContext(),
                                        "点击二手车（车型）");
                            }
                            // The numeric id is turned into a string by concatenation before it is
                            // passed on.
                            ErshoucheUtils.openErshoucheCarDetail(entity.getId() + "",
                                    entity.getBrandName(), entity.getSeriesName());
                        }
                    });
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // The key object is the page view, so it can be removed directly.
                    container.removeView((View) object);
                }
            });
            indicator.setViewPager(pager);
            // With a single car the indicator is INVISIBLE rather than GONE, so the layout keeps
            // its space.
            indicator.setVisibility(CollectionUtils.size(secondCarList) > 1 ? VISIBLE : INVISIBLE);
            // The pages advance every 5000 ms.
            pager.startAutoScroll(5000);
        }
    }

    /**
     * Converts metres-style raw mileage into units of ten thousand with one decimal, using float
     * division and DecimalFormat's default half-even rounding. For example, 35000 gives "3.5万" and
     * 123456 (12.3456) gives "12.3万".
     */
    private String formatMileage(int mileage) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(((float) mileage) / 10000) + "万";
    }
}
