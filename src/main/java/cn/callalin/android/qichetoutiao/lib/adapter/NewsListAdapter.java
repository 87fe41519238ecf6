package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * 资讯列表: 每行显示一篇文章的标题和封面
 */
public class NewsListAdapter extends BaseAdapter {

    private final List<ArticleListEntity> data;

    public NewsListAdapter(List<ArticleListEntity> data) {
        this.data = data;
    }

    public List<ArticleListEntity> getData() {
        return data;
    }

    public void appendData(List<ArticleListEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public ArticleListEntity getDataItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toutiao__news_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.toutiao__news_item_title)).setText(getDataItem(position).getTitle());
        ((CallalinImageView) convertView.findViewById(R.id.toutiao__news_item_cover)).displayImage(getDataItem(position).getCoverImage(), 0);
        return convertView;
    }
}
