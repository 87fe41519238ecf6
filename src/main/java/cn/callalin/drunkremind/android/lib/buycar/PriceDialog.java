package cn.callalin.drunkremind.android.lib.buycar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.optimus.lib.fragment.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;

/**
 * The price drawer of the car list: the price bands in 万, "不限" first; a tap reports the band.
 */
public class PriceDialog extends BaseFragment {

    public interface Listener {
        void onPriceSelected(Range range);
    }

    private static final List<Range> RANGES = Arrays.asList(
            new Range(Integer.MIN_VALUE, Integer.MAX_VALUE), new Range(Integer.MIN_VALUE, 3), new Range(3, 5),
            new Range(5, 8), new Range(8, 10), new Range(10, 15), new Range(15, 20), new Range(20, Integer.MAX_VALUE));

    private Range selected;
    private Listener listener;

    public static PriceDialog newInstance(Range selected) {
        PriceDialog dialog = new PriceDialog();
        dialog.selected = selected;
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    static String format(Range range) {
        if (range.from == Integer.MIN_VALUE && range.to == Integer.MAX_VALUE) {
            return "不限";
        } else if (range.from == Integer.MIN_VALUE) {
            return range.to + "万以下";
        } else if (range.to == Integer.MAX_VALUE) {
            return range.from + "万以上";
        }
        return range.from + "-" + range.to + "万";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<String> names = new ArrayList<>();
        for (Range range : RANGES) {
            names.add(format(range));
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (selected != null) {
            listView.setItemChecked(RANGES.indexOf(selected), true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onPriceSelected(RANGES.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "买车-价格";
    }
}
