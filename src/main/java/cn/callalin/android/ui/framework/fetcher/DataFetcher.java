package cn.callalin.android.ui.framework.fetcher;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 在后台线程中调用 fetchData 取数据, 结果回到主线程; fetchData 抛出异常或返回 null 即为失败
 */
public abstract class DataFetcher<M> implements DataSource<M> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void fetch(final PageModel pageModel, final Callback<M> callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<M> list;
                try {
                    list = fetchData(pageModel);
                    if (list == null) {
                        throw new IllegalStateException("no page");
                    }
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(pageModel);
                        }
                    });
                    return;
                }
                final List<M> result = list;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(pageModel, result);
                    }
                });
            }
        });
    }

    /**
     * 取一页数据, 在后台线程调用
     */
    protected abstract List<M> fetchData(PageModel pageModel) throws Exception;
}
