/*
 * Binds a TopEntranceItem row in a multitype RecyclerView list to an inflated layout with four
 * text entries, and forwards a tap on each entry to its own method of the listener given at
 * construction. onCreateViewHolder inflates the layout, and the ViewHolder looks up the four
 * TextViews once. onBindViewHolder then attaches a single shared click listener that picks the
 * callback by comparing the tapped view with the holder's fields. The item's own data is never
 * read.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 买车引导页顶部入口
 */
public class TopEntranceViewBinder extends ItemViewBinder<TopEntranceItem, TopEntranceViewBinder.ViewHolder> {

    /**
     * May be null, in which case taps on the entries are ignored instead of failing.
     */
    private OnEntranceClickListener clickListener;

    public TopEntranceViewBinder(OnEntranceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the view itself, while
        // parent still supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_three_five_entrance, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TopEntranceItem item) {
        // A new listener is built on every bind so that it captures this holder; the same instance
        // is set on all four views.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Views are matched by reference, so a view other than these four produces no
                    // callback.
                    if (v == holder.tvRedPackage) {
                        clickListener.onClickRedPackage();
                    } else if (v == holder.tvChange) {
                        clickListener.onClickChange();
                    } else if (v == holder.tvCalculator) {
                        clickListener.onClickCalculator();
                    } else if (v == holder.tvPickUpCar) {
                        clickListener.onClickPickupCar();
                    }
                }
            }
        };

        holder.tvRedPackage.setOnClickListener(onClickListener);
        holder.tvChange.setOnClickListener(onClickListener);
        holder.tvCalculator.setOnClickListener(onClickListener);
        holder.tvPickUpCar.setOnClickListener(onClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRedPackage;
        private TextView tvChange;
        private TextView tvCalculator;
        private TextView tvPickUpCar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRedPackage = itemView.findViewById(R.id.tv_buy_car_guide_step_five_red_package);
            tvChange = itemView.findViewById(R.id.tv_buy_car_guide_step_five_change);
            tvCalculator = itemView.findViewById(R.id.tv_buy_car_guide_step_five_calculator);
            tvPickUpCar = itemView.findViewById(R.id.tv_buy_car_guide_step_five_pickup_car);
        }
    }

    /**
     * Implementations learn only which entry was tapped; no item data is passed.
     */
    public interface OnEntranceClickListener {
        void onClickRedPackage();

        void onClickChange();

        void onClickCalculator();

        void onClickPickupCar();
    }
}
