package cn.callalin.android.mars.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * 环境图片的网格，每格一张方形图片
 */
public class EnvironmentAdapter extends BaseAdapter {
    private final Context context;
    private List<EnvironmentItemEntity> items;

    public EnvironmentAdapter(Context context, List<EnvironmentItemEntity> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<EnvironmentItemEntity>() : items;
    }

    public void setItems(List<EnvironmentItemEntity> items) {
        this.items = items == null ? new ArrayList<EnvironmentItemEntity>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EnvironmentItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.displayImage(imageView, getItem(position).getLarge(), -1);
        return imageView;
    }
}
