package cn.callalin.android.qichetoutiao.lib.news.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 收藏的文章
 */
public class NewsCollectFragment extends Fragment {

    public static NewsCollectFragment newInstance() {
        return new NewsCollectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无收藏的文章");
        layout.addView(listView);
        layout.addView(emptyView);
        listView.setEmptyView(emptyView);
        return layout;
    }
}
