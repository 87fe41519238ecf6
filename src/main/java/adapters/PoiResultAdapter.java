package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: a row per place, its name over its address.
 */
public class PoiResultAdapter extends BaseAdapter {
    private final Context context;
    private List<PoiInfo> data = new ArrayList<>();

    public PoiResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PoiInfo> data) {
        this.data = data == null ? new ArrayList<PoiInfo>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiInfo poi = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(poi.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(poi.address);
        return convertView;
    }
}
