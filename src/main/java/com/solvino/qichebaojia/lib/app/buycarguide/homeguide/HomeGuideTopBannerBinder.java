/*
 * Binds the top banner row of a MultiType list, inflating the default banner layout and forwarding
 * taps on its two text buttons to the OnTopBannerClickListener given to the constructor. The bound
 * BuyCarGuideBannerEntity is never read, so the banner looks the same for every item.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.BuyCarGuideBannerEntity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 主页
 */
public class HomeGuideTopBannerBinder extends ItemViewBinder<BuyCarGuideBannerEntity, HomeGuideTopBannerBinder.ViewHolder> {
    /**
     * Must not be null: both click handlers call it without a check.
     */
    private OnTopBannerClickListener clickListener;

    public HomeGuideTopBannerBinder(OnTopBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected HomeGuideTopBannerBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeGuideTopBannerBinder.ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_top_default, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final HomeGuideTopBannerBinder.ViewHolder holder, @NonNull BuyCarGuideBannerEntity item) {
        // Both listeners, and the selected state of the help-me-select button, are set again on
        // every bind, so a recycled holder does not keep stale handlers or state.
        holder.tvAlternativeCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAlternativeClick();
            }
        });

        // 帮我选车
        holder.tvHelpMeSelectCar.setSelected(true);
        holder.tvHelpMeSelectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onHelpSelectCarClick();
            }
        });

    }

    /**
     * Holds the two banner buttons, looked up once for each inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAlternativeCar;
        private TextView tvHelpMeSelectCar;

        public ViewHolder(View view) {
            super(view);

            tvAlternativeCar = (TextView) view.findViewById(R.id.tv_alternative_car);
            tvHelpMeSelectCar = (TextView) view.findViewById(R.id.tv_help_me_select_car);
        }
    }

    /**
     * Implemented by the banner's owner, with one method per banner button.
     */
    public interface OnTopBannerClickListener {
        void onAlternativeClick();
        // 帮我选车
        void onHelpSelectCarClick();
    }
}
