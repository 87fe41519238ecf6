/*
 * Shows the compared cars as pager pages, two per visible width. Each page shows the car's series,
 * year and name, and forwards taps and, when showRemove is set, remove taps to onCarListener. A
 * car whose id is -111 is drawn as a "+ 添加车型" slot that calls onAddCar instead. setCarList swaps
 * the list and, because getItemPosition returns POSITION_NONE, every page is rebuilt.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.List;

public class CompositeCompareCarPagerAdapter extends PagerAdapter {
    private int offset;
    private boolean showRemove;
    private List<CarEntity> carList;
    private ViewPager pager;
    private onCarListener onCarListener;

    public void setOnCarListener(CompositeCompareCarPagerAdapter.onCarListener onCarListener) {
        this.onCarListener = onCarListener;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
        notifyDataSetChanged();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public CompositeCompareCarPagerAdapter(ViewPager pager, boolean showRemove) {
        this.pager = pager;
        this.showRemove = showRemove;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so titles and captured positions are refreshed after setCarList.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(carList);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes half of the inner width less one page margin. For example, inner width
        // 1000 and margin 20 give (1000 - 20) / 2 / 1000 = 0.49, so two pages plus the margin fill
        // the pager. The result depends on the pager having been measured.
        int displayItemAmount = 2;
        int width = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        return (float) (width - pager.getPageMargin()) / (float) displayItemAmount / (float) width;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(R.layout.mcbd__composite_compare_car_item, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_composite_compare_car_item_title);
        ImageView ivRemove = (ImageView) view.findViewById(R.id.iv_composite_compare_car_item_remove);
        CarEntity car = getCar(position);
        ivRemove.setOnClickListener(null);
        if (car != null) {
            if (car.getId() != -111) {
                // 12sp here; the add slot uses 14sp.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTitle.setText(car.getSerialName() + " " + car.getYear() + "款 " + car.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the page is built and the list is read at
                        // click time. The size check stops an index error if the list shrank
                        // before the click.
                        if (onCarListener != null && position < CollectionUtils.size(carList)) {
                            onCarListener.onClickCar(carList.get(position), position);
                        }
                    }
                });
                if (showRemove) {
                    ivRemove.setVisibility(View.VISIBLE);
                    ivRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCarListener != null && position < CollectionUtils.size(carList)) {
                                onCarListener.onRemoveCar(carList.get(position), position);
                            }
                        }
                    });
                } else {
                    ivRemove.setVisibility(View.GONE);
                    ivRemove.setOnClickListener(null);
                }
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTitle.setText("+ 添加车型");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCarListener != null) {
                            onCarListener.onAddCar();
                        }
                    }
                });
                ivRemove.setVisibility(View.GONE);
            }
        } else {
            view.setOnClickListener(null);
        }

        // The inflated view is both added to the container and returned as the page key, which is
        // why isViewFromObject compares by identity.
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

    /**
     * Returns null for any position outside the current list, including negative ones.
     */
    public CarEntity getCar(int position){
        CarEntity car = null;
        if (position >= 0 && position < CollectionUtils.size(carList)) {
            car = carList.get(position);
        }
        return car;
    }

    /**
     * Callbacks for page taps: the car and its position for click and remove, and no arguments for
     * the add slot.
     */
    public interface onCarListener {
        void onClickCar(CarEntity carEntity, int position);

        void onAddCar();

        void onRemoveCar(CarEntity carEntity, int position);
    }
}
