package cn.callalin.android.saturn.core.topiclist.fragment;

import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.DataSource;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

import ui.list.AsyncListFragment;

/**
 * 社区的帖子列表页：子类给出取数据的 fetcher、分页方式与适配器
 */
public abstract class TopicListBaseFragment<T extends BaseModel> extends AsyncListFragment<T> {

    protected abstract DataFetcher<T> createFetcher();

    protected abstract PageModel.PageMode getPageMode();

    @Override
    protected DataSource<T> createDataSource() {
        return createFetcher();
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return getPageMode();
    }

    @Override
    protected void onPrepareLoading() {
        hideStateViews();
        showLoadingState();
    }

    protected void showLoadingState() {
        showLoadingView();
    }

    @Override
    protected void onDataLoaded(PageModel pageModel, List<T> itemList) {
        onDataFetched(pageModel, itemList);
    }

    /**
     * Each page that arrives, first or later, is put into the list here.
     */
    protected void onDataFetched(PageModel pageModel, List<T> receiveDataList) {
        super.onDataLoaded(pageModel, receiveDataList);
    }

    /**
     * Loads the list again from its first page.
     */
    protected void refreshList() {
        reload2();
    }

    protected void scrollToHead() {
        scrollToTop();
    }
}
