package com.solvino.qichebaojia.lib.app.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one kind of row: each row is inflated from getItemResource (or made by
 * newItemView) once, and filled by getItemView with a holder that keeps its views.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> dataList;
    private WeakReference<UserBehaviorStatProviderA> statProvider;

    public SimpleBaseAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public SimpleBaseAdapter(UserBehaviorStatProviderA statProvider, Context context, List<T> dataList) {
        this(context, dataList);
        this.statProvider = new WeakReference<>(statProvider);
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return statProvider == null ? null : statProvider.get();
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public View newItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getItemResource(), parent, false);
    }

    public void replaceAll(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = newItemView(parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
