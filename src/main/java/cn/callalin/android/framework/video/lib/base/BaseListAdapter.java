/*
 * List adapter base that keeps its own copy of the items and recycles row views. Each row carries
 * a ViewHolder that caches child lookups by id. getView inflates getItemResource only for a row
 * that has no recycled view, then passes the row and holder to bindView. The mutating methods
 * change the list and then notify the list view.
 */
package cn.callalin.android.framework.video.lib.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<DATA> extends BaseAdapter {

    protected Context mContext;
    public List<DATA> data;

    public BaseListAdapter(Context context, List<DATA> data) {
        this.mContext = context;
        // Copies the caller's list, so later changes to that list are not seen here. A null list
        // becomes an empty one.
        this.data = (data == null ? new ArrayList<DATA>() : new ArrayList<>(data));
    }

    /**
     * Returns the live list, not a copy, so changes made through it need notifyDataSetChanged.
     */
    public List<DATA> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public DATA getItem(int position) {
        // Out-of-range positions return null instead of throwing, for example position 3 on a
        // 3-item list.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets a holder stored as its tag, and a recycled row reuses that tag. Every
        // convertView passed in must therefore have come from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }

    /**
     * 绑定数据,返回的是每个Item的视图
     */
    public abstract View bindView(int pos, View convertView, ViewHolder holder);

    /**
     * 获取子View的资源ID
     */
    public abstract int getItemResource();

    public static class ViewHolder {

        private SparseArray<View> views = new SparseArray<>();

        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * A found view is cached by id and served from the cache afterwards. The cast to T is
         * unchecked, so a wrong type fails at the caller.
         */
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

    /**
     * A null list adds nothing but still triggers a refresh.
     */
    public void addAll(List<DATA> moreData) {
        if (moreData == null) {
            moreData = new ArrayList<>();
        }
        data.addAll(moreData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An invalid position throws here, unlike getItem.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAll(List<DATA> videoList) {
        data.clear();
        if (videoList != null) {
            data.addAll(videoList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

}
