package cn.callalin.android.ui.framework.fetcher;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 列表数据源: 取一页数据, 结果回调在主线程
 */
public interface DataSource<M> {

    void fetch(PageModel pageModel, Callback<M> callback);

    interface Callback<M> {

        void onSuccess(PageModel pageModel, List<M> list);

        void onFailure(PageModel pageModel);
    }
}
