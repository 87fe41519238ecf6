/*
 * Renders one recommended car series per list row from a SerialEntity, showing its logo, name and
 * a min–max price range. The constructor supplies a stat provider and a listener, and both click
 * handlers use them. Tapping the select button logs an event and hands the bound entity to the
 * listener. Tapping the whole row logs a different event and opens the series detail screen for
 * the entity's id. Holder looks its views up once at creation, so binding only sets data and
 * listeners.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import me.drakeet.multitype.ItemViewBinder;

public class GuideGuessYouLikeCarBinder extends ItemViewBinder<SerialEntity, GuideGuessYouLikeCarBinder.Holder> {

    /**
     * Receives the bound entity when the select button is tapped; it is called without a null
     * check, so it must be non-null whenever a row can be clicked.
     */
    private OnAddLikeCarClickListener clickListener;
    private final UserBehaviorStatProviderA statProvider;

    public GuideGuessYouLikeCarBinder(UserBehaviorStatProviderA statProvider, OnAddLikeCarClickListener clickListener) {
        this.statProvider = statProvider;
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__guide_guess_your_like_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, @NonNull final SerialEntity item) {
        ImageUtils.displayImage(holder.ivHomeLikeCar, item.getLogoUrl());
        holder.tvGuideCarName.setText(item.getName());
        holder.tvGuideCarPrice.setText(McbdUtils.formatPriceWithW(item.getMinPrice(), item.getMaxPrice()));

         // Both listeners are set anew on every bind and capture the final item, so a recycled
         // holder always reports the entity it currently shows rather than an earlier one.
         holder.tvSelectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(statProvider,"点击选为意向车");
                clickListener.onAddLikeCarClick(item);
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(statProvider,"点击猜你喜欢车系");
                SerialDetailActivity.launch(holder.rootView.getContext(), item.getId(), 0);
            }
        });

    }

    /**
     * Holds the row's views; the lookups assume the inflated layout contains each id with the
     * matching widget type, otherwise a cast or a later call fails.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private ImageView ivHomeLikeCar;

        private TextView tvGuideCarName;

        private TextView tvGuideCarPrice;

        private TextView tvSelectCar;

        private LinearLayout rootView;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivHomeLikeCar = (ImageView) itemView.findViewById(R.id.iv_home_guess_you_like_car);
            tvGuideCarName = (TextView) itemView.findViewById(R.id.tv_guide_car_name);
            tvGuideCarPrice = (TextView) itemView.findViewById(R.id.tv_guide_car_price);
            tvSelectCar = (TextView) itemView.findViewById(R.id.tv_select_car);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }

    public interface OnAddLikeCarClickListener {
        void onAddLikeCarClick(SerialEntity item);
    }
}
