package com.solvino.qichebaojia.lib.app.main.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.main.view.IBuyCarStrategyView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.StrategyNewsRequester;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;

/**
 * The articles of one strategy topic: the first page, then each next page from the cursor.
 */
public class BuyCarStrategyPresenter extends BasePresenter<IBuyCarStrategyView> {
    private final int directory;
    private long cursor;

    public BuyCarStrategyPresenter(int directory) {
        this.directory = directory;
    }

    public void getNews() {
        new StrategyNewsRequester(directory, 0).request(new McbdRequestCallback<AggregationNewsRsp>() {
            @Override
            public void onApiSuccess(AggregationNewsRsp data) {
                cursor = data == null ? 0 : data.getCursor();
                getView().onGetNews(data == null ? null : data.getItemList());
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetNewsNetError(message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetNewsNetError(message);
            }
        });
    }

    public void getMoreNews() {
        new StrategyNewsRequester(directory, cursor).request(new McbdRequestCallback<AggregationNewsRsp>() {
            @Override
            public void onApiSuccess(AggregationNewsRsp data) {
                if (data != null) {
                    cursor = data.getCursor();
                }
                getView().onGetMoreNews(data == null ? null : data.getItemList());
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreNewsNetError(message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetMoreNewsNetError(message);
            }
        });
    }
}
