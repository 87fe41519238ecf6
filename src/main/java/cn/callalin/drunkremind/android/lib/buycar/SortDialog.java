package cn.callalin.drunkremind.android.lib.buycar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The order drawer of the car list: one row per order, the current one checked; a tap reports it.
 */
public class SortDialog extends BaseFragment {

    public interface Listener {
        void onSortSelected(FilterItem item);
    }

    private List<FilterItem> items;
    private boolean showTitle;
    private FilterItem selected;
    private Listener listener;

    /**
     * A null item list means the car list's orders, SortOptions.sortItems.
     */
    public static SortDialog newInstance(List<FilterItem> items, boolean showTitle, boolean checkSelected, FilterItem selected) {
        SortDialog dialog = new SortDialog();
        dialog.items = items != null ? items : SortOptions.sortItems;
        dialog.showTitle = showTitle;
        dialog.selected = checkSelected ? selected : null;
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<String> names = new ArrayList<>();
        for (FilterItem item : items) {
            names.add(item.getName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final int headerCount = showTitle ? 1 : 0;
        if (showTitle) {
            TextView header = new TextView(inflater.getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);
            header.setText("排序");
            listView.addHeaderView(header, null, false);
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (selected != null) {
            listView.setItemChecked(items.indexOf(selected) + headerCount, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSortSelected(items.get(position - headerCount));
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
        return "买车-排序";
    }
}
