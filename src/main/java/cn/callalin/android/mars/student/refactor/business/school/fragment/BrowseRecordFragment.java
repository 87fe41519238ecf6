/*
 * Shows the schools the user has browsed as one list. The DataFetcher requests a page from
 * ApplyApi.listSignUpSchools, BrowseRecordAdapter renders the rows, and onDataLoaded appends an
 * end-of-list footer after each load. The paging settings fix a start page of 1 and a page size of
 * 10, and both load-more and pull-to-refresh are turned off.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import app.booking.StatLogger;
import app.school.adapter.BrowseRecordAdapter;
import ui.list.AsyncListFragment;
import adapter.ItemAdapter;

import java.util.List;

public class BrowseRecordFragment extends AsyncListFragment<BaseListModel> {
    /**
     * Created lazily in createAdapter and then reused, so repeated calls return the same adapter
     * instance.
     */
    private BrowseRecordAdapter adapter2;

    @Override
    protected void onInflated(View contentView, Bundle b) {
        super.onInflated(contentView, b);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        StatLogger.logEvent("evtetec201605", "页面-浏览记录");
    }

    @Override
    protected DataFetcher<BaseListModel> createDataSource() {
        return new DataFetcher<BaseListModel>() {

            @Override
            protected List<BaseListModel> fetchData(PageModel pageModel) {
                // Stays null when the request throws one of the three caught exceptions; the
                // exception is only logged at debug level, and null is handed back to the base
                // list.
                List<BaseListModel> modelList = null;
                ApplyApi applyApi = new ApplyApi();
                try {
                    // The page number comes from the PageModel, which starts at getStartPage's
                    // value of 1.
                    modelList = applyApi.listSignUpSchools(pageModel.getPage());
                } catch (InternalException | ApiException | HttpException e) {
                    LogUtils.debugThrowable("Exception", e);
                }
                return modelList;
            }
        };
    }

    @Override
    protected ItemAdapter<BaseListModel> createAdapter() {
        if (adapter2 == null) {
            adapter2 = new BrowseRecordAdapter();
        }
        return adapter2;
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getStartPage() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void onDataLoaded(PageModel pageModel, List<BaseListModel> modelList) {
        super.onDataLoaded(pageModel, modelList);
        bottomView.setVisibility(View.VISIBLE);
        // The bottom view is cleared first, so each load leaves exactly one ApplyListEndView
        // instead of stacking a new one per load.
        bottomView.removeAllViews();
        ApplyListEndView applyListEndView = ApplyListEndView.inflateFromParent(bottomView);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(applyListEndView);
    }

    @Override
    public String getStatName() {
        return "浏览记录";
    }
}
