package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a fixed list; subclasses make each row's view.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> items;

    public SimpleListAdapter(Context context, List<T> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView((T) getItem(position), position, convertView, parent);
    }

    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);
}
