package news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.ElrozoToutiaoApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.data.ArticleNavigator;
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoHomeData;

/**
 * 资讯列表: 载入头条的文章, 点击按文章的跳转协议打开
 */
public class NewsFragment extends CallalinFragment {

    private final List<ArticleListEntity> articles = new ArrayList<>();
    private ListView listView;
    private View errorView;
    private boolean destroyed;

    public static Bundle createArguments() {
        return new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ArticleNavigator().openArticle(articles.get(position));
            }
        });
        // On a failed load the list framework's error notice (ui.list.AsyncRecyclerFragment's) shows; a tap loads again
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(listView);
        errorView = LayoutInflateUtils.inflate(root, R.layout.ui_framework__empty);
        errorView.findViewById(R.id.ui_framework__empty_view_image).setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            loadData();
        });
        root.addView(errorView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    protected void loadData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final ElrozoToutiaoHomeData data = new ElrozoToutiaoApi().getHomeData();
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null && data.itemList != null && listView != null) {
                            show(data.itemList);
                        } else if (listView != null) {
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void show(List<ArticleListEntity> list) {
        articles.clear();
        articles.addAll(list);
        listView.setAdapter(new NewsListAdapter(articles));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
