package topiclist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.ArrayList;
import java.util.List;

import saturn.SaturnManager;

/**
 * 收藏的帖子: 每行是社区的话题行, 点击打开话题
 */
public class FavoritePostListAdapter extends BaseAdapter {

    private final List<TopicItemViewModel> data = new ArrayList<>();

    public void setData(List<TopicItemViewModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TopicItemViewModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return SaturnManager.getInstance().createTopicAskView(parent, getItem(position));
    }
}
