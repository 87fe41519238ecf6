package com.solvino.qichebaojia.lib.app.configuration;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The rows of the configuration summary, each a line of text: the score chart, a group, a
 * category, an item (a tap opens or closes its cars), a car, and the row comparing an item's cars.
 */
public class ConfigurationSummaryBinder {

    public interface OnCategoryItemClickListener {
        void onClicked(@NonNull ConfigurationSummaryModel.CategoryItemModel categoryItemModel);
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }

    abstract static class TextBinder<T> extends ItemViewBinder<T, TextHolder> {
        @NonNull
        @Override
        protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new TextHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        }
    }

    public static class ChartBinder extends TextBinder<ConfigurationSummaryModel.ChartModel> {
        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull ConfigurationSummaryModel.ChartModel item) {
            StringBuilder text = new StringBuilder(McbdUtils.formatPriceWithW(item.getMinPrice(), item.getMaxPrice()));
            for (int i = 0; i < item.getScoreNames().size(); i++) {
                text.append('\n').append(item.getScoreNames().get(i)).append(' ').append(item.getScores().get(i));
            }
            holder.textView.setText(text);
        }
    }

    public static class GroupBinder extends TextBinder<ConfigurationSummaryModel.GroupModel> {
        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull ConfigurationSummaryModel.GroupModel item) {
            holder.textView.setText(item.getTitle());
        }
    }

    public static class CategoryBinder extends TextBinder<ConfigurationSummaryModel.CategoryModel> {
        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull ConfigurationSummaryModel.CategoryModel item) {
            holder.textView.setText(item.getTitle());
        }
    }

    public static class CategoryItemBinder extends TextBinder<ConfigurationSummaryModel.CategoryItemModel> {
        private final OnCategoryItemClickListener listener;

        public CategoryItemBinder(OnCategoryItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull final ConfigurationSummaryModel.CategoryItemModel item) {
            holder.textView.setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setExpanded(!item.isExpanded());
                    if (listener != null) {
                        listener.onClicked(item);
                    }
                }
            });
        }
    }

    public static class CarBinder extends TextBinder<ConfigurationSummaryModel.CarModel> {
        private final UserBehaviorStatProviderA statProvider;

        public CarBinder(UserBehaviorStatProviderA statProvider) {
            this.statProvider = statProvider;
        }

        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull final ConfigurationSummaryModel.CarModel item) {
            holder.textView.setText(item.getCarEntity() == null ? "" : item.getCarEntity().getYear() + " " + item.getCarEntity().getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getCarEntity() != null) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车型");
                        CarDetailActivity.launch(v.getContext(), item.getCarEntity());
                    }
                }
            });
        }
    }

    public static class CarCompareBinder extends TextBinder<ConfigurationSummaryModel.CarCompareModel> {
        private final UserBehaviorStatProviderA statProvider;

        public CarCompareBinder(UserBehaviorStatProviderA statProvider) {
            this.statProvider = statProvider;
        }

        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull final ConfigurationSummaryModel.CarCompareModel item) {
            holder.textView.setText("对比以上车型");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击对比车型");
                    ArrayList<String> carIds = new ArrayList<>();
                    for (Long carId : item.getCarIds()) {
                        carIds.add(String.valueOf(carId));
                    }
                    ConfigurationActivity.launch(v.getContext(), carIds);
                }
            });
        }
    }
}
