/*
 * Pages through the car subscription list and feeds it to a SubscribeListView. loadFirstPage
 * resets paging and asks with a null cursor. loadNextPage asks with the inherited cursor, so it is
 * meant to follow a first page. Each success runs updatePageInfo before the view receives the
 * items and a has-more flag. First-page and next-page failures go to separate view callbacks.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.model.CarSubscribe;

import buycarview.SubscribeListView;

import service.SubscribeListService;

public class SubscribeListPresenter extends BasePagingPresenter<SubscribeListView> {

    private SubscribeListService subscribeListService;

    public SubscribeListPresenter(SubscribeListService subscribeListService) {
        this.subscribeListService = subscribeListService;
    }

    public void loadFirstPage() {
        // Resetting first means a reload after scrolling starts again from the first page instead
        // of the last cursor.
        resetPageInfo();
        addDisposable(subscribeListService.getSubscribeList(null).subscribeWith(new ApiCallback<PagingResponse<CarSubscribe>>() {
            @Override
            public void onSuccess(PagingResponse<CarSubscribe> resp) {
                showFirstPage(resp);
            }

            public void showFirstPage(PagingResponse<CarSubscribe> resp) {
                updatePageInfo(resp);
                // A null response still reaches the view, as a null list with has-more false.
                getView().onGetSubscribeList(resp != null ? resp.getItemList() : null);
                getView().hasMorePage(resp != null && resp.isHasMore());
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetSubscribeListNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetSubscribeListError(errorCode, message);
            }
        }));
    }

    public void loadNextPage() {
        // The cursor comes from the last page's updatePageInfo. Errors here go to the onGetMore
        // methods, leaving the first-page callbacks for full reloads.
        addDisposable(subscribeListService.getSubscribeList(cursor).subscribeWith(new ApiCallback<PagingResponse<CarSubscribe>>() {
            @Override
            public void onSuccess(PagingResponse<CarSubscribe> resp) {
                showNextPage(resp);
            }

            public void showNextPage(PagingResponse<CarSubscribe> resp) {
                updatePageInfo(resp);
                getView().onGetMoreSubscribeList(resp != null ? resp.getItemList() : null);
                getView().hasMorePage(resp != null && resp.isHasMore());
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetMoreSubscribeListNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetMoreSubscribeListError(errorCode, message);
            }
        }));
    }
}
