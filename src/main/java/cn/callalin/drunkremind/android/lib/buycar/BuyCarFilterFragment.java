package cn.callalin.drunkremind.android.lib.buycar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filter drawer of the car list: the car level, confirmed with a button; the filter reported
 * is a copy of the one given with the level set.
 */
public class BuyCarFilterFragment extends BaseFragment {

    public interface FilterListener {
        void onFilterConfirmed(FilterParam newFilterParam);
    }

    private static final List<FilterItem> LEVELS = Arrays.asList(
            new FilterItem("不限", null), new FilterItem("轿车", "sedan"), new FilterItem("SUV", "suv"),
            new FilterItem("MPV", "mpv"), new FilterItem("跑车", "sports"), new FilterItem("面包车", "van"));

    private FilterParam filterParam;
    private FilterListener listener;

    public static BuyCarFilterFragment newInstance(FilterParam filterParam) {
        BuyCarFilterFragment fragment = new BuyCarFilterFragment();
        FilterParam copy = filterParam != null ? FilterParam.from(FilterParam.toUrl(filterParam), true) : null;
        fragment.filterParam = copy != null ? copy : new FilterParam();
        return fragment;
    }

    /** The name shown for a level value, the value itself where no level has it. */
    static String levelName(String level) {
        for (FilterItem item : LEVELS) {
            if (level.equals(item.getParam())) {
                return item.getName();
            }
        }
        return level;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final ListView listView = new ListView(inflater.getContext());
        List<String> names = new ArrayList<>();
        int checked = 0;
        for (int i = 0; i < LEVELS.size(); i++) {
            names.add(LEVELS.get(i).getName());
            if (filterParam.getLevel() != null && filterParam.getLevel().equals(LEVELS.get(i).getParam())) {
                checked = i;
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(checked, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterParam.setLevel(LEVELS.get(position).getParam());
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(inflater.getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterConfirmed(filterParam);
                }
            }
        });
        layout.addView(confirm);
        return layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "买车-筛选";
    }
}
