package cn.callalin.android.qichetoutiao.lib.bulletin;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import saturn.SaturnManager;
import ui.list.AsyncRecyclerFragment;

/**
 * A bulletin's topics tab: the community topics of its authors under its tag, one row each.
 */
public class BulletinTopicListFragment extends AsyncRecyclerFragment<TopicItemViewModel> {

    private static final String EXTRA_ACCOUNT_IDS = "key_account_ids";
    private static final String EXTRA_TAG_ID = "key_tag_id";

    public static BulletinTopicListFragment newInstance(String accountIds, String tagId) {
        BulletinTopicListFragment fragment = new BulletinTopicListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_IDS, accountIds);
        args.putString(EXTRA_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DataSource<TopicItemViewModel> createDataSource() {
        final String accountIds = getArguments().getString(EXTRA_ACCOUNT_IDS);
        final String tagId = getArguments().getString(EXTRA_TAG_ID);
        return new DataFetcher<TopicItemViewModel>() {
            @Override
            protected List<TopicItemViewModel> fetchData(PageModel pageModel) throws Exception {
                return new BulletinApi().fetchTopicList(accountIds, tagId, pageModel);
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<TopicItemViewModel> createAdapter() {
        return new BaseRecyclerAdapter<TopicItemViewModel>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                SaturnItemContainer container = SaturnManager.getInstance().createItemContainer(parent);
                container.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return container;
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new BasePresenter<SaturnItemContainer, TopicItemViewModel>((SaturnItemContainer) view) {
                    @Override
                    public void bind(TopicItemViewModel model) {
                        view.removeAllViews();
                        view.addView(SaturnManager.getInstance().createTopicAskView(view, model));
                    }
                };
            }
        };
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.CURSOR;
    }
}
