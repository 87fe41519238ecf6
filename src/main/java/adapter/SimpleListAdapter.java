package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a fixed list; subclasses make each row's view.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final List<T> items;
    private AdapterView.OnItemClickListener onItemClickListener;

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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view = getItemView((T) getItem(position), position, convertView, parent);
        if (onItemClickListener != null && parent instanceof AdapterView) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick((AdapterView<?>) parent, v, position, getItemId(position));
                }
            });
        }
        return view;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);
}
