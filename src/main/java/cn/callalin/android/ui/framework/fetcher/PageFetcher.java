package cn.callalin.android.ui.framework.fetcher;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 分页加载: 记住下一页的页码或游标, 每页成功后前进一页
 */
public class PageFetcher<M> {

    private final PageModel pageModel;
    private final DataSource<M> dataSource;
    private final DataSource.Callback<M> callback;

    private int startPage;
    private String startCursor;
    /** 每次重置加一, 重置前发出的请求结果不再回调 */
    private int generation;

    public PageFetcher(PageModel pageModel, DataSource<M> dataSource, DataSource.Callback<M> callback) {
        this.pageModel = pageModel;
        this.dataSource = dataSource;
        this.callback = callback;
    }

    public static PageModel createPageModel(PageModel.PageMode pageMode) {
        return new PageModel(pageMode);
    }

    public static PageModel createPageModel(PageModel.PageMode pageMode, int pageSize) {
        return new PageModel(pageMode, pageSize);
    }

    public void resetToPage(int page) {
        generation++;
        startPage = page;
        pageModel.setPage(page);
    }

    public void resetToCursor(String cursor) {
        generation++;
        startCursor = cursor;
        pageModel.setCursor(cursor);
    }

    public void loadFirstPage() {
        generation++;
        pageModel.setPage(startPage);
        pageModel.setCursor(startCursor);
        load();
    }

    public void loadNextPage() {
        load();
    }

    private void load() {
        final int requestGeneration = generation;
        final PageModel request = pageModel.copy();
        dataSource.fetch(request, new DataSource.Callback<M>() {
            @Override
            public void onSuccess(PageModel model, List<M> list) {
                if (requestGeneration != generation) {
                    return;
                }
                if (model.getPageMode() == PageModel.PageMode.PAGE) {
                    pageModel.setPage(model.getPage() + 1);
                } else {
                    pageModel.setCursor(model.getNextPageCursor());
                }
                callback.onSuccess(model, list);
            }

            @Override
            public void onFailure(PageModel model) {
                if (requestGeneration == generation) {
                    callback.onFailure(model);
                }
            }
        });
    }
}
