package cn.callalin.android.saturn.core.topiclist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.saturn.core.newly.search.data.http.request.RecommendWendaRequestBuilder;
import cn.callalin.android.saturn.core.topiclist.data.model.TopicListResponse;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.provider.DailyTopicProvider;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import app.topic.TagTopicFetcher;
import elrozo.saturn.provider.ElrozoSaturnProvider;
import paging.FetchMoreResponse;
import paging.PageCursorRequest;
import recycler.BaseRecyclerAdapter;
import saturn.SaturnManager;
import ui.list.AsyncRecyclerFragment;

/**
 * The community's topic list: the recommended questions, one row each; a row opens its topic. A
 * tag's page (arguments with a tagId) lists that tag's 精华 topics instead, the ask tag's page its
 * 精华 asks, and a diary (arguments with a callalinId) that user's daily topics, each a page at a cursor.
 */
public class TopicListFragment extends AsyncRecyclerFragment<TopicListItemViewModel> {

    @Override
    protected DataSource<TopicListItemViewModel> createDataSource() {
        if (isTagPage()) {
            final long tagId = getArguments().getLong("tagId");
            return new DataFetcher<TopicListItemViewModel>() {
                @Override
                protected List<TopicListItemViewModel> fetchData(PageModel pageModel) throws Exception {
                    List<TopicItemViewModel> topics = tagId == TagData.getAskTagId()
                            ? new TagTopicFetcher().fetchTagAskList(pageModel, tagId)
                            : new TagTopicFetcher().fetchEssenceList(pageModel, tagId, "", "", 0);
                    List<TopicListItemViewModel> list = new ArrayList<>();
                    if (topics != null) {
                        for (TopicItemViewModel topic : topics) {
                            list.add((TopicListItemViewModel) topic);
                        }
                    }
                    return list;
                }
            };
        }
        if (isDiary()) {
            final String callalinId = getArguments().getString("callalinId");
            final DailyTopicProvider provider = new ElrozoSaturnProvider();
            return new DataFetcher<TopicListItemViewModel>() {
                @Override
                protected List<TopicListItemViewModel> fetchData(PageModel pageModel) throws Exception {
                    PageCursorRequest cursorRequest = new PageCursorRequest();
                    cursorRequest.setCursor(pageModel.getCursor());
                    FetchMoreResponse<TopicListJsonData> response = provider.fetchDailyTopics(callalinId, cursorRequest);
                    pageModel.setNextPageCursor(response.getCursor());
                    pageModel.setHasMore(response.isHasMore());
                    List<TopicListItemViewModel> list = new ArrayList<>();
                    if (response.getList() != null) {
                        for (TopicListJsonData topic : response.getList()) {
                            list.add(new TopicListItemViewModel(topic));
                        }
                    }
                    return list;
                }
            };
        }
        return new DataFetcher<TopicListItemViewModel>() {
            @Override
            protected List<TopicListItemViewModel> fetchData(PageModel pageModel) throws Exception {
                TopicListResponse response = new RecommendWendaRequestBuilder().build().execute();
                // The recommended list comes as one page.
                pageModel.setHasMore(false);
                List<TopicListItemViewModel> list = new ArrayList<>();
                if (response != null && response.getItemList() != null) {
                    for (TopicListJsonData topic : response.getItemList()) {
                        list.add(new TopicListItemViewModel(topic));
                    }
                }
                return list;
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<TopicListItemViewModel> createAdapter() {
        return new BaseRecyclerAdapter<TopicListItemViewModel>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                SaturnItemContainer container = SaturnManager.getInstance().createItemContainer(parent);
                container.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return container;
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new BasePresenter<SaturnItemContainer, TopicListItemViewModel>((SaturnItemContainer) view) {
                    @Override
                    public void bind(TopicListItemViewModel model) {
                        view.removeAllViews();
                        view.addView(SaturnManager.getInstance().createTopicView(view, model.getTopic()));
                    }
                };
            }
        };
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return isTagPage() || isDiary() ? PageModel.PageMode.CURSOR : PageModel.PageMode.PAGE;
    }

    private boolean isDiary() {
        return getArguments() != null && getArguments().containsKey("callalinId");
    }

    private boolean isTagPage() {
        return getArguments() != null && getArguments().containsKey("tagId");
    }
}
