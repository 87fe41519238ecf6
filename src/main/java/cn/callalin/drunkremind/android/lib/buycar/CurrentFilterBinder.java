package cn.callalin.drunkremind.android.lib.buycar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.fragment.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The row of the current filter: one chip per condition (a tap removes it), a chip to pick a car
 * and the subscribe chip, "已订阅" when the city's subscriptions hold this filter.
 */
public class CurrentFilterBinder extends ItemViewBinder<CurrentFilterItem, CurrentFilterBinder.ViewHolder> {

    public interface FilterChangeListener {
        void onFilterChanged();

        void onLabelCountChanged(int count);
    }

    public interface SelectCarListener {
        void onSelectCar();
    }

    public interface SubscribeClickListener {
        void onSubscribeClick();
    }

    private final Context context;
    private final FilterChangeListener filterChangeListener;
    private final SelectCarListener selectCarListener;
    private final SubscribeClickListener subscribeClickListener;

    public CurrentFilterBinder(Context context, FilterChangeListener filterChangeListener,
                               SelectCarListener selectCarListener, SubscribeClickListener subscribeClickListener) {
        this.context = context;
        this.filterChangeListener = filterChangeListener;
        this.selectCarListener = selectCarListener;
        this.subscribeClickListener = subscribeClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        scrollView.addView(row);
        return new ViewHolder(scrollView, row);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CurrentFilterItem item) {
        holder.row.removeAllViews();
        final FilterParam param = item.filterParam;
        int count = 0;
        if (param.getBrandId() > 0) {
            count++;
            addChip(holder.row, param.getBrandName(), new Runnable() {
                @Override
                public void run() {
                    param.setBrandId(0);
                    param.setBrandName(null);
                    param.setSeriesId(0);
                    param.setSeriesName(null);
                }
            });
        }
        if (param.getSeriesId() > 0) {
            count++;
            addChip(holder.row, param.getSeriesName(), new Runnable() {
                @Override
                public void run() {
                    param.setSeriesId(0);
                    param.setSeriesName(null);
                }
            });
        }
        if (param.getMinPrice() != Integer.MIN_VALUE || param.getMaxPrice() != Integer.MAX_VALUE) {
            count++;
            addChip(holder.row, PriceDialog.format(new Range(param.getMinPrice(), param.getMaxPrice())), new Runnable() {
                @Override
                public void run() {
                    param.setMinPrice(Integer.MIN_VALUE);
                    param.setMaxPrice(Integer.MAX_VALUE);
                }
            });
        }
        if (!TextUtils.isEmpty(param.getLevel())) {
            count++;
            addChip(holder.row, BuyCarFilterFragment.levelName(param.getLevel()), new Runnable() {
                @Override
                public void run() {
                    param.setLevel(null);
                }
            });
        }
        if (param.getLabel() != null) {
            for (final String label : new ArrayList<>(param.getLabel())) {
                count++;
                addChip(holder.row, label, new Runnable() {
                    @Override
                    public void run() {
                        List<String> labels = new ArrayList<>(param.getLabel());
                        labels.remove(label);
                        param.setLabel(labels);
                    }
                });
            }
        }
        filterChangeListener.onLabelCountChanged(count);

        addButton(holder.row, "选车").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCarListener.onSelectCar();
            }
        });
        addButton(holder.row, isSubscribed(item) ? "已订阅" : "订阅").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeClickListener.onSubscribeClick();
            }
        });
    }

    private static boolean isSubscribed(CurrentFilterItem item) {
        String query = withoutOrder(item.filterParam);
        for (HashMap<String, FilterParam> subscribe : item.subscribeList) {
            FilterParam subscribed = subscribe.get(item.cityCode);
            if (subscribed != null && TextUtils.equals(withoutOrder(subscribed), query)) {
                return true;
            }
        }
        return false;
    }

    private static String withoutOrder(FilterParam param) {
        return FilterParam.toUrl(FilterParam.from(FilterParam.toUrl(param), false));
    }

    private void addChip(LinearLayout row, String text, final Runnable remove) {
        addButton(row, text + " ×").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.run();
                filterChangeListener.onFilterChanged();
            }
        });
    }

    private TextView addButton(LinearLayout row, String text) {
        TextView textView = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        row.addView(textView);
        return textView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        ViewHolder(View itemView, LinearLayout row) {
            super(itemView);
            this.row = row;
        }
    }
}
