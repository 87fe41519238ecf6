/*
 * Shows a white vertical panel that lists user reward entries and scrolls one row every three
 * seconds, looping without end. The adapter reports Integer.MAX_VALUE rows and maps each position
 * back into the data with a modulo, so scrolling keeps cycling through the same users. setData
 * sizes the list and starts the timer. The timer Runnable reposts itself on the view's Handler
 * until the view is detached from the window or one of its children is removed.
 */
package com.zenranix.elrozo.android.spurt.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.spurt.model.UserModel;

import java.util.List;

public class AutoShowListView extends LinearLayout {
    /**
     * A Handler built with no arguments uses the looper of the thread that creates this view, and
     * the scroll Runnable runs on that thread.
     */
    private Handler handler = new Handler();

    private ListView listView;
    /**
     * Position last scrolled to the top; setData does not reset it, so new data continues from the
     * current position.
     */
    private int index;

    private UserAdapter adapter;
    private List<UserModel> modelList;

    public AutoShowListView(Context context) {
        this(context, null);
    }

    public AutoShowListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(List<UserModel> modelList) {
        // A null or empty list is ignored, leaving visibility, previous data and any running timer
        // as they were.
        if (!CollectionUtils.isEmpty(modelList)) {
            setVisibility(VISIBLE);
            this.modelList = modelList;
            // Below ten users the list is sized to show them all, for example 3 users give 180dp;
            // ten or more keep the height from the layout.
            if (modelList.size() < 10) {
                LayoutParams layoutParams = (LayoutParams) listView.getLayoutParams();
                layoutParams.height = modelList.size() * DimensionUtils.dip2px(60);
            }
            adapter.notifyDataSetChanged();
            // Every call replaces any pending scroll chain with a single new one. destroy removes all
            // pending posts of this runnable at once.
            handler.removeCallbacks(scrollRunnable);
            // The first scroll comes three seconds after the data is set.
            handler.postDelayed(scrollRunnable, 3000);
        }
    }

    private void init(Context context) {
        setPadding(0, DimensionUtils.dip2px(15), 0, DimensionUtils.dip2px(15));
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // Inflating with this as the root attaches the layout as a child of this view.
        View root = View.inflate(context, R.layout.auto_show_list_view, this);
        listView = root.findViewById(R.id.list);
        adapter = new UserAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scroll loop so the Handler holds no pending post once the view leaves the
        // window.
        destroy();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removing any child of this layout also stops the loop.
        destroy();
    }

    private void destroy() {
        handler.removeCallbacks(scrollRunnable);
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (listView != null && adapter != null) {
                index++;
                // The index wraps only at the adapter count, Integer.MAX_VALUE, not at the data
                // size; the modulo in getUserModel handles the repeat.
                if (index >= adapter.getCount()) {
                    index = 0;
                }
                // Brings the row at the new index to the top of the list.
                listView.smoothScrollToPositionFromTop(index, 0);
                // Reposting itself keeps the loop running until destroy removes it.
                handler.postDelayed(this, 3000);
            }
        }
    };

    private class UserAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return getUserModel(position);
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE makes the list appear endless whenever data is present.
            return CollectionUtils.isEmpty(modelList) ? 0 : Integer.MAX_VALUE;
        }

        public UserModel getUserModel(int position) {
            // With 3 users, positions 0, 1, 2, 3 and 4 map to users 0, 1, 2, 0 and 1.
            return modelList.get(position % modelList.size());//无限循环
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so lookups happen once per inflated
            // row.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.auto_show_list_view_item, null);
                holder = new ViewHolder();
                holder.avatar = (CallalinCircleImageView) convertView.findViewById(R.id.avatar);
                holder.title = convertView.findViewById(R.id.title);
                holder.subTitle = convertView.findViewById(R.id.sub_title);
                holder.time = convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position is reduced here and reduced again inside getUserModel, which yields the
            // same index.
            UserModel model = getUserModel(position % modelList.size());
            holder.title.setText(model.userName);
            holder.subTitle.setText("获得" + model.projectTitle + model.awardName);
            holder.avatar.displayImage(model.userAvatar, 0);
            // The time is shown relative to the moment the row is bound, so it does not refresh
            // while the row stays visible.
            holder.time.setText(DateUtils.formatRelativeTime(model.createTime, System.currentTimeMillis()));
            return convertView;
        }

        private class ViewHolder {
            public CallalinImageView avatar;
            public TextView title;
            public TextView subTitle;
            public TextView time;
        }
    }
}
