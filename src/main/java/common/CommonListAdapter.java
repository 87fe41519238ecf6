package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList: subclasses make a row in createView and fill it in fillView.
 */
public abstract class CommonListAdapter extends BaseAdapter {

    protected Context context;
    protected List<?> dataList = new ArrayList<>();

    public CommonListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(position, parent);
        fillView(position, getItem(position), view);
        return view;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract void fillView(int position, Object item, View view);
}
