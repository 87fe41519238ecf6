/*
 * Paged list of the gifts the student has sent. AsyncListFragment drives loading: the fetcher from
 * createDataSource calls GiftApi.getStudentSentGifts once per page, and the adapter binds each
 * GiftListItemModel through a GiftListItemView and a GiftListItemPresenter. The empty and error
 * states share one placeholder image and empty text, and tapping either one reloads through
 * requestLoad.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftListItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.view.GiftListItemView;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import app.gift.api.GiftApi;
import app.gift.ui.GiftListItemPresenter;
import adapter.BaseAdapter2;
import adapter.ItemAdapter;
import ui.list.AsyncListFragment;

import java.util.List;

import jiakaokeyi.app.good.R;

public class MyRewardFragment extends AsyncListFragment<GiftListItemModel> {

    private GiftListAdapter giftAdapter;

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected ItemAdapter<GiftListItemModel> createAdapter() {
        // The adapter is created once and then reused if the base class calls createAdapter again.
        if(null == giftAdapter) giftAdapter = new GiftListAdapter();
        return  giftAdapter;
    }

    @Override
    protected DataFetcher<GiftListItemModel> createDataSource() {
        return new DataFetcher<GiftListItemModel>() {
            @Override
            protected List<GiftListItemModel> fetchData(PageModel pageModel) {
                // Any exception is swallowed, and the page result is then null.
                List<GiftListItemModel> data = null;
                try {
                    final GiftApi giftApi = new GiftApi();
                    // The PageModel page is one lower than the page sent to the API, so page 0
                    // requests page 1.
                    data = giftApi.getStudentSentGifts(pageModel.getPage() + 1);
                } catch (Exception e) {
                }
                return data;
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__common_list;
    }

    @Override
    protected void showEmptyDataView() {
        showEmptyView(R.drawable.elrozo__bg_dashang_moren, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLoad();
            }
        });
    }

    @Override
    protected void showErrorView() {
        showEmptyView(R.drawable.elrozo__bg_dashang_moren, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the tap shows a toast and still retries the load.
                if (!NetworkUtils.isNetworkAvailable()) {
                    UiThreadUtils.toast("没有连接网络");
                }
                requestLoad();
            }
        });
    }

    /**
     * Pairs each row view with its presenter; viewType is ignored, so every row is the same kind.
     */
    private class GiftListAdapter extends BaseAdapter2<GiftListItemModel> {

        @Override
        protected MvpView createView(ViewGroup parent, int viewType) {
            return GiftListItemView.inflateFromParent(parent);
        }

        @Override
        protected MvpPresenter createPresenter(View itemView, int viewType) {
            return new GiftListItemPresenter((GiftListItemView) itemView);
        }
    }

    @Override
    public String getStatName() {
        return "我的打赏";
    }
}
