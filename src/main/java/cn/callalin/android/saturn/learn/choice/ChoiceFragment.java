package cn.callalin.android.saturn.learn.choice;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.owners.model.JXTopicData;
import cn.callalin.android.saturn.owners.model.viewmodel.JXHeadAdViewModel;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemTopicViewModel;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemViewFactory;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemViewModel;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;
import saturn.SaturnManager;
import ui.list.AsyncRecyclerFragment;

/**
 * 精选：精选帖子的列表，一页一页取；第一页有头部广告时放在最上面。行由 JXItemViewFactory 按行的类型建
 */
public class ChoiceFragment extends AsyncRecyclerFragment<JXItemViewModel> {

    private static final String CHOICE_PATH = "/api/open/jingxuan/list.htm";
    private static final int HEADER_AD_ID = 460;

    @Override
    protected DataSource<JXItemViewModel> createDataSource() {
        return new DataFetcher<JXItemViewModel>() {
            @Override
            protected List<JXItemViewModel> fetchData(PageModel pageModel) throws Exception {
                boolean firstPage = pageModel.getCursor() == null;
                List<JXItemViewModel> list = new ArrayList<>();
                List<JXTopicData> topics = SaturnManager.getInstance().getApiClient()
                        .httpGetPageList(new StringBuilder(CHOICE_PATH), pageModel, JXTopicData.class);
                if (firstPage) {
                    try {
                        list.add(new JXHeadAdViewModel(AdManager.getInstance()
                                .loadAdSyn(new AdOptions.AdOptionsBuilder(HEADER_AD_ID).build())));
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Saturn", e);
                    }
                }
                if (topics != null) {
                    for (JXTopicData topic : topics) {
                        list.add(new JXItemTopicViewModel(JXItemViewModel.JXItemType.TOPIC_COMMON, topic));
                    }
                }
                return list;
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<JXItemViewModel> createAdapter() {
        return new BaseRecyclerAdapter<JXItemViewModel>() {
            @Override
            public int getItemViewType(int position) {
                return getItem(position).getItemType().ordinal();
            }

            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                MvpView view = JXItemViewFactory.createView(parent, viewType);
                view.getView().setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return JXItemViewFactory.createPresenter(view, viewType, null);
            }
        };
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.CURSOR;
    }
}
