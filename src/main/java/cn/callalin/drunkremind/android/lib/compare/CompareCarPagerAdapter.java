/*
 * Shows the chosen comparison cars two per screen in a ViewPager, each page a card with image,
 * title, city and a board-time / mileage line. setCarList swaps the backing list and, because
 * getItemPosition returns POSITION_NONE for every page, makes the pager rebuild all pages instead
 * of reusing them. Taps on a card or on its remove icon go to the OnCarActionListener with the car
 * and its position. The listener is read at click time, so setting it after pages exist still
 * takes effect.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import image.ImageLoader;

public class CompareCarPagerAdapter extends PagerAdapter {

    private ViewPager pager;
    private List<CarInfo> carList;
    private OnCarActionListener carListener;

    public void setOnCarListener(OnCarActionListener carListener) {
        this.carListener = carListener;
    }

    public void setCarList(List<CarInfo> carList) {
        this.carList = carList;
        notifyDataSetChanged();
    }

    public CompareCarPagerAdapter(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE for every object makes notifyDataSetChanged destroy and recreate all
        // pages, so a removed or reordered car never leaves a stale page showing.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return carList != null ? carList.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        // Width available to pages: the pager's measured width minus its left and right padding.
        int pageContentWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        // Each page takes half of the content width left after one page margin, so two pages plus
        // the gap fill the area; for content 1000 px and margin 20 px the result is (1000 - 20) /
        // 2 / 1000 = 0.49 of the width.
        return ((float) pageContentWidth - pager.getPageMargin()) / 2f / pageContentWidth;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup ivItemView = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(R.layout.optimus__composite_compare_car_item, container, false);
        ImageView ivCompositeCompareCarItemImage = (ImageView) ivItemView.findViewById(R.id.iv_composite_compare_car_item_image);
        TextView tvCompositeCompareCarItemCity = (TextView) ivItemView.findViewById(R.id.tv_composite_compare_car_item_city);
        TextView tvCompositeCompareCarItemTitle = (TextView) ivItemView.findViewById(R.id.tv_composite_compare_car_item_title);
        TextView tvCompositeCompareCarItemDesc = (TextView) ivItemView.findViewById(R.id.tv_composite_compare_car_item_desc);
        ImageView ivCompositeCompareCarItemRemove = (ImageView) ivItemView.findViewById(R.id.iv_composite_compare_car_item_remove);
        // Null when the position lies outside the current list, for example after the list shrank;
        // the card is then added empty, with no click handlers.
        final CarInfo carInfo = getCarAt(position);

        // Cleared first so an empty card never keeps a remove handler; it is set again below only
        // when a car exists.
        ivCompositeCompareCarItemRemove.setOnClickListener(null);
        if(carInfo!=null) {
            // 车辆图片
            ImageLoader.displayRoundCornerImage(ivCompositeCompareCarItemImage,
                    carInfo.image != null ? carInfo.image.small : null,
                    DimensionUtils.dip2px(2f));

            // 车辆名称信息
            tvCompositeCompareCarItemTitle.setText(
                    carInfo.getDisplayShortName() + " "
                    + (carInfo.year != null ? (carInfo.year + "款 ") : " ")
                    + carInfo.modelName
            );

            tvCompositeCompareCarItemCity.setText(carInfo.cityName);

            // 车辆描述文字
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(carInfo.getDisplayedBoardTime());
            // len marks where the separator starts, so the span below covers only " | ".
            int len = ssb.length();
            ssb.append(" | ");
            // A mostly transparent black makes the separator a faint divider between board time
            // and mileage.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#19000000"));
            ssb.setSpan(colorSpan, len, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(carInfo.getDisplayedMileage());
            tvCompositeCompareCarItemDesc.setText(ssb);

            ivItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built; checking it against the list at
                    // click time keeps a stale card from reading past the end after the list
                    // shrank.
                    if (carListener != null && position < CollectionUtils.size(carList)) {
                        carListener.onItemClick(carList.get(position), position);
                    }
                }
            });
            ivCompositeCompareCarItemRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carListener != null && position < CollectionUtils.size(carList)) {
                        carListener.onRemoveClick(carList.get(position), position);
                    }
                }
            });
        } else {
            ivItemView.setOnClickListener(null);
        }

        // The same view is added to the container and returned as the page key; isViewFromObject
        // matches by identity and destroyItem removes that view.
        container.addView(ivItemView);
        return ivItemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private CarInfo getCarAt(int position) {
        return position >= 0 && position < CollectionUtils.size(carList) ? carList.get(position) : null;
    }

    public interface OnCarActionListener {

        void onRemoveClick(CarInfo carInfo, int position);

        void onItemClick(CarInfo carInfo, int position);
    }
}
