/*
 * Renders one fixed-title recommendation header row in a multitype RecyclerView list and wires its
 * "more" link to open the car list filtered around the recommended car's price. The Context given
 * to the constructor is kept for that navigation. onCreateViewHolder inflates the layout, and
 * onBindViewHolder casts the item and attaches the click handler. The title text never changes, so
 * it is set once when the holder is built rather than on every bind.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.RecommendItem;
import cn.callalin.drunkremind.android.model.CarInfo;

import app.buycar.util.CarPageUtils;
import buycar.PriceFormatter;
import statistics.EventStatistics;
import me.drakeet.multitype.ItemViewBinder;

public class RecommendBarViewBinder extends ItemViewBinder<Object, RecommendBarViewBinder.RecommendBarViewHolder> {

    /**
     * Used only when the more link is clicked, to launch the list page.
     */
    private Context context;

    @NonNull
    @Override
    protected RecommendBarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup container) {
        return createRecommendBarHolder(inflater, container);
    }

    public RecommendBarViewBinder(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    protected RecommendBarViewHolder createRecommendBarHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup container) {
        return new RecommendBarViewHolder(inflater.inflate(
                R.layout.optimus__buy_car_detail_recommend_bar_binder_view, container, false
        ));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecommendBarViewHolder holder, @NonNull Object item) {
        // The item must be a RecommendItem; any other object routed to this binder throws
        // ClassCastException at this cast.
        bindRecommendBar(holder, (RecommendItem)item);
    }

    protected void bindRecommendBar(@NonNull RecommendBarViewHolder viewHolder,
                                    @NonNull final RecommendItem recommendItem) {
        viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击 已售车源详情-相似车源推荐-更多");
                CarInfo carInfo = recommendItem.getCarInfo();
                // Without a car, or with a price of zero or less, the click only records the event
                // and opens nothing.
                if (carInfo != null && carInfo.price > 0) {
                    FilterParam filterParam = new FilterParam();
                    // Example: if the formatted price parses to 10.6 it rounds to 11, giving a
                    // filter range of 9 to 13.
                    int price = Math.round(ParseUtils.parseFloat(PriceFormatter.formatPrice(carInfo.price)));
                    // When the rounded price is 2 or less, price minus 2 is not positive, so
                    // Integer.MIN_VALUE is used as the lower bound instead; a price rounding to 1
                    // gives minimum Integer.MIN_VALUE and maximum 3.
                    filterParam.setMinPrice((price- 2) > 0 ? (price - 2) : Integer.MIN_VALUE);
                    filterParam.setMaxPrice(price + 2);

                    CarPageUtils.openBuyCarList(context, filterParam, -1);
                }
            }
        });
    }

    static class RecommendBarViewHolder extends RecyclerView.ViewHolder {
        private TextView recommendName;
        private TextView tvMore;

        RecommendBarViewHolder(@NonNull View view) {
            super(view);
            recommendName = (TextView) view.findViewById(R.id.recommend_name);
            recommendName.setText("为您推荐相似车源");

            tvMore = (TextView) view.findViewById(R.id.more_tv);
        }
    }

}
