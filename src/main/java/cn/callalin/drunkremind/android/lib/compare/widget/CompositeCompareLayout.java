package cn.callalin.drunkremind.android.lib.compare.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.compare.CompareCarPagerAdapter;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The compared cars side by side in a pager, two to a page, and under it the rows of the pair
 * that starts at the pager's current page: price, mileage, first registration and city.
 */
public class CompositeCompareLayout extends LinearLayout {
    private final ViewPager pager;
    private final CompareCarPagerAdapter adapter;
    private final LinearLayout rows;
    private final List<Pair<CarInfo, CarInfo>> compareList = new ArrayList<>();

    public CompositeCompareLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        adapter = new CompareCarPagerAdapter(pager);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPair(position);
            }
        });
    }

    public void setOnCarListener(CompareCarPagerAdapter.OnCarActionListener listener) {
        adapter.setOnCarListener(listener);
    }

    public void updateCarList(List<CarInfo> carList) {
        adapter.setCarList(carList);
    }

    public void updateCompareList(List<Pair<CarInfo, CarInfo>> list) {
        compareList.clear();
        if (list != null) {
            compareList.addAll(list);
        }
        showPair(pager.getCurrentItem());
    }

    private void showPair(int position) {
        rows.removeAllViews();
        if (compareList.isEmpty()) {
            return;
        }
        Pair<CarInfo, CarInfo> pair = compareList.get(Math.min(position, compareList.size() - 1));
        CarInfo left = pair.first;
        CarInfo right = pair.second;
        addRow("价格", price(left), price(right));
        addRow("里程", left.getDisplayedMileage(), right.getDisplayedMileage());
        addRow("上牌时间", left.getDisplayedBoardTime(), right.getDisplayedBoardTime());
        addRow("所在城市", left.cityName, right.cityName);
    }

    private static String price(CarInfo car) {
        return car.price != null ? car.getOnSalePrice(2) : "";
    }

    private void addRow(String name, String left, String right) {
        LinearLayout row = new LinearLayout(getContext());
        row.addView(cell(left), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        row.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(cell(right), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        rows.addView(row);
    }

    private TextView cell(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        return textView;
    }
}
