/*
 * Drives the paged list of the user's favorited videos and their removal through network
 * requesters, reporting each outcome to an IFavoriteVideoView. The paging state (cursor and
 * hasMore) comes from BasePagingPresenter. getVideoList resets it and loads from the start, and
 * every successful response updates it through readPageInfo. getMoreVideoList reuses the stored
 * cursor, so it belongs after a successful getVideoList. Network failures and API failures go to
 * separate view callbacks; the API error code is dropped and only its message is forwarded.
 */
package com.solvino.qichebaojia.lib.app.favorite.presenter;

import android.annotation.SuppressLint;

import cn.callalin.android.account.AccountManager;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteVideoView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.FavoriteDislikeVideoRequester;
import com.solvino.qichebaojia.lib.model.network.request.FavoriteVideoRequester;
import com.solvino.qichebaojia.lib.model.network.response.BooleanResultRsp;
import com.solvino.qichebaojia.lib.model.network.response.FavoriteVideoRsp;

import java.util.List;

/**
 * 我收藏的视频
 *
 */

public class FavoriteVideoPresenter extends BasePagingPresenter<IFavoriteVideoView> {

    /**
     * 获取我收藏的视频
     */
    @SuppressLint("RestrictedApi")
    public void getVideoList(int rows) {
        // Resetting first puts the cursor back to its starting value, so this call requests the
        // first page.
        resetPageInfo();
        // The current account's token is sent with the request; this call expects getCurrentUser()
        // to return a user.
        String authToken = AccountManager.getInstance().getCurrentUser().getAuthToken();

        FavoriteVideoRequester favoriteVideoRequester = new FavoriteVideoRequester(
                authToken,
                cursor,
                rows);

        favoriteVideoRequester.request(new McbdRequestCallback<FavoriteVideoRsp>() {
            @Override
            public void onNetError(String error) {
                getView().getFavoriteVideoNetError(error);
            }

            @Override
            public void onFailLoaded(int code, String errorMsg) {
                getView().getFavoriteVideoError(errorMsg);
            }

            @Override
            public void onApiSuccess(FavoriteVideoRsp result) {
                // readPageInfo must run before hasMorePage so the view sees the hasMore value of
                // this response.
                readPageInfo(result);
                getView().hasMorePage(hasMore);
                getView().getFavoriteVideo(result.getItemList());
            }
        });
    }

    /**
     * 获取更多我收藏的视频
     */
    public void getMoreVideoList(int rows) {
        // No reset here: the cursor left by the last successful response selects the next page.
        String authToken = AccountManager.getInstance().getCurrentUser().getAuthToken();

        FavoriteVideoRequester favoriteVideoRequester = new FavoriteVideoRequester(
                authToken,
                cursor,
                rows);

        favoriteVideoRequester.request(new McbdRequestCallback<FavoriteVideoRsp>() {
            @Override
            public void onNetError(String error) {
                getView().getMoreFavoriteVideoNetError(error);
            }

            @Override
            public void onFailLoaded(int code, String errorMsg) {
                getView().getMoreFavoriteVideoError(errorMsg);
            }

            @Override
            public void onApiSuccess(FavoriteVideoRsp result) {
                readPageInfo(result);
                getView().hasMorePage(hasMore);
                getView().getMoreFavoriteVideoResult(result.getItemList());
            }
        });
    }


    /**
     * 删除收藏的视频
     */
    public void deleteVideoList(int rows, final List<Long> idList) {
        // Unlike the list requests, this one carries no auth token, only the row count and the ids
        // to remove.
        FavoriteDislikeVideoRequester favoriteDislikeVideoRequester = new FavoriteDislikeVideoRequester(rows, idList);
        favoriteDislikeVideoRequester.request(new McbdRequestCallback<BooleanResultRsp>() {
            @Override
            public void onNetError(String error) {
                getView().deleteFavoriteVideoNetError(error);
            }

            @Override
            public void onFailLoaded(int code, String errorMsg) {

                getView().deleteFavoriteVideoError(errorMsg);
            }

            @Override
            public void onApiSuccess(BooleanResultRsp result) {
                // The caller's own idList is handed back with the server's boolean result, so the
                // view can match the result to the items it asked to remove.
                getView().deleteFavoriteVideo(result.isResult(), idList);

            }
        });
    }

}
