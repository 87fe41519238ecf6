package cn.callalin.drunkremind.android.lib.buycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The quick-select panel over the car list: a row of price bands (group 0) and a row of labels
 * (group 1); a tap reports the choice with its group. The band of the filter given is shown selected.
 */
public class QuickSelectFragment extends Fragment {

    public interface Listener {
        void onPriceSelected(int groupPosition, Range range);

        void onLabelSelected(int groupPosition, FilterItem item);

        void onBrandSelected(int groupPosition, CarBrandInfo brandInfo);
    }

    private static final List<Range> PRICES = Arrays.asList(new Range(Integer.MIN_VALUE, 3), new Range(3, 5),
            new Range(5, 10), new Range(10, 20), new Range(20, Integer.MAX_VALUE));
    private static final List<FilterItem> LABELS = Arrays.asList(new FilterItem("准新车", "quasi_new"),
            new FilterItem("练手车", "practice"), new FilterItem("个人车源", "personal"));

    private Listener listener;
    private FilterParam filterParam;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFilterParam(FilterParam filterParam) {
        this.filterParam = filterParam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout priceRow = addRow(layout);
        for (final Range range : PRICES) {
            TextView choice = addChoice(priceRow, PriceDialog.format(range));
            choice.setSelected(filterParam != null && filterParam.getMinPrice() == range.from && filterParam.getMaxPrice() == range.to);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPriceSelected(0, range);
                    }
                }
            });
        }
        LinearLayout labelRow = addRow(layout);
        for (final FilterItem item : LABELS) {
            addChoice(labelRow, item.getName()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelSelected(1, item);
                    }
                }
            });
        }
        return layout;
    }

    private static LinearLayout addRow(LinearLayout layout) {
        HorizontalScrollView scrollView = new HorizontalScrollView(layout.getContext());
        LinearLayout row = new LinearLayout(layout.getContext());
        scrollView.addView(row);
        layout.addView(scrollView);
        return row;
    }

    private static TextView addChoice(LinearLayout row, String text) {
        TextView textView = new TextView(row.getContext());
        int padding = (int) (12 * row.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setText(text);
        row.addView(textView);
        return textView;
    }
}
