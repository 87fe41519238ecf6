package cn.callalin.android.qichetoutiao.lib.bulletin.relative;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

import navigation.UrlRouter;

/**
 * A bulletin's related tab: the related news, one row each, and below them a link to more.
 */
public class BulletinRelativeFragment extends CallalinFragment {

    private static final String EXTRA_BULLETIN_ID = "key_bulletin_id";
    private static final String EXTRA_MORE_TEXT = "key_more_text";
    private static final String EXTRA_MORE_URL = "key_more_url";

    private NewsListAdapter adapter;

    public static BulletinRelativeFragment newInstance(long bulletinId, String moreText, String moreUrl) {
        BulletinRelativeFragment fragment = new BulletinRelativeFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_BULLETIN_ID, bulletinId);
        args.putString(EXTRA_MORE_TEXT, moreText);
        args.putString(EXTRA_MORE_URL, moreUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_bulletin_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new NewsListAdapter(new ArrayList<ArticleListEntity>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlRouter.navigate(adapter.getDataItem(position).navProtocol);
            }
        });

        // The more link shows only when the bulletin names one.
        final String moreText = getArguments().getString(EXTRA_MORE_TEXT);
        final String moreUrl = getArguments().getString(EXTRA_MORE_URL);
        TextView moreView = (TextView) view.findViewById(R.id.tv_more);
        if (StringUtils.isNotEmpty(moreText) && StringUtils.isNotEmpty(moreUrl)) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(moreText);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate(moreUrl);
                }
            });
        }
        TaskRunner.execute(new RelativeListLoader(this, getArguments().getLong(EXTRA_BULLETIN_ID)));
        return view;
    }

    private void showArticles(List<ArticleListEntity> list) {
        adapter.getData().clear();
        adapter.appendData(list);
        adapter.notifyDataSetChanged();
    }

    private static class RelativeListLoader extends ActivityApiTask<BulletinRelativeFragment, List<ArticleListEntity>> {
        private final long bulletinId;

        RelativeListLoader(BulletinRelativeFragment fragment, long bulletinId) {
            super(fragment);
            this.bulletinId = bulletinId;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return new BulletinRelativeApi().fetchRelativeList(bulletinId);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> list) {
            BulletinRelativeFragment fragment = get();
            if (fragment != null && fragment.isAdded()) {
                fragment.showArticles(list);
            }
        }
    }
}
