/*
 * Drives a detail screen's network calls and reports each outcome to the attached VideoDetailView.
 * Each request method builds one request, loads it with an ApiCallbackAdapter and maps success,
 * server failure and network error onto the view's success and failure callbacks. The item-list
 * load retries itself after 1500 ms on any error through a Handler, and detach() cancels pending
 * retries and drops the handler so later retries stop. Methods that need an account check
 * AccountManager first and report failure at once, without sending a request, when nobody is
 * logged in.
 */
package video.detail.presenter;

import android.os.Handler;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.framework.video.lib.base.BasePresenter2;
import cn.callalin.android.framework.video.lib.common.VideoStateListRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import cn.callalin.android.framework.video.lib.detail.model.DeleteVideoRequest;
import cn.callalin.android.framework.video.lib.detail.model.FollowUserRequest;
import cn.callalin.android.framework.video.lib.detail.model.SetOpenStateRequest;
import cn.callalin.android.framework.video.lib.detail.model.SuccRsp;
import app.network.ApiCallbackAdapter;
import video.detail.view.VideoDetailView;

public class VideoDetailPresenter extends BasePresenter2<VideoDetailView> {

    /**
     * Created with the presenter, so it posts to the Looper of the thread that constructed it;
     * detach() sets it to null to stop the retry loop.
     */
    private Handler handler = new Handler();

    /**
     * There is no retry limit: a list that keeps failing is requested again every 1500 ms until it
     * succeeds or the presenter is detached.
     */
    public void loadItemList(final String itemId) {
        new VideoStateListRequest(itemId).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleItemList((ItemListHolder<VideoState>) data);
            }

            @Override
            public void onNetError(String msg) {
                // 获取列表失败后，重新加载
                retryLoadItemList(itemId);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                retryLoadItemList(itemId);
            }

            // An empty or missing list is ignored, so the view is told nothing and no retry is
            // scheduled.
            private void handleItemList(ItemListHolder<VideoState> holder) {
                // Guards against a response that arrives after the view has gone.
                if (getPresenter() == null) {
                    return;
                }
                if (holder != null && CollectionUtils.isNotEmpty(holder.getItemList())) {
                    getPresenter().onItemListLoaded(holder.getItemList());
                }
            }
        });
    }

    /**
     * action is passed to SetOpenStateRequest unchanged and echoed back in both view callbacks so
     * the view can match the result to its request.
     */
    public void requestUserAction(final long userId, final int action) {
        // Not logged in: the view gets onUserActionFailed immediately and no request is sent.
        if (!AccountManager.getInstance().isLogin()) {
            getPresenter().onUserActionFailed(userId, action);
            return;
        }

        new SetOpenStateRequest(AccountManager.getInstance().getCurrentUser().getAuthToken(), userId, action).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((SuccRsp) data);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().onUserActionFailed(userId, action);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getPresenter().onUserActionFailed(userId, action);
            }

            private void handleResponse(SuccRsp rsp) {
                // A null response or succ == false both count as failure.
                if (rsp != null && rsp.succ) {
                    getPresenter().onUserActionSucceeded(userId, action);
                } else {
                    getPresenter().onUserActionFailed(userId, action);
                }
            }
        });
    }

    /**
     * Success reports onFavorited; every other outcome, including not being logged in, reports
     * onUnfavorited.
     */
    public void requestFavorite(final long id) {
        if (!AccountManager.getInstance().isLogin()) {
            getPresenter().onUnfavorited(id);
            return;
        }

        // Sends DeleteVideoRequest with the current user's token and the given id.
        new DeleteVideoRequest(AccountManager.getInstance().getCurrentUser().getAuthToken(), id).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((SuccRsp) data);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().onUnfavorited(id);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getPresenter().onUnfavorited(id);
            }

            private void handleResponse(SuccRsp rsp) {
                if (rsp != null && rsp.succ) {
                    getPresenter().onFavorited(id);
                } else {
                    getPresenter().onUnfavorited(id);
                }
            }
        });
    }

    /**
     * Unlike the other methods, the caller supplies the token, so no login check is made here.
     */
    public void requestUserInfo(String authToken, final Video video, final VideoState state) {
        // A missing video or user ends in onVideoStateError with the message "Null" and no
        // request.
        if (video == null || video.getUser() == null) {
            getPresenter().onVideoStateError(video, state, "Null");
            return;
        }

        // FollowUserRequest is sent with the id of the video's owner; video and state are handed
        // back unchanged in every callback.
        new FollowUserRequest(authToken, video.getUser().getUserId()).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((SuccRsp) data);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().onVideoStateError(video, state, msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getPresenter().onVideoStateError(video, state, errorMsg);
            }

            private void handleResponse(SuccRsp rsp) {
                if (rsp != null && rsp.succ) {
                    getPresenter().onVideoStateChanged(video, state);
                } else {
                    getPresenter().onVideoStateError(video, state, "Failed");
                }
            }
        });
    }

    /**
     * Called only from loadItemList's error paths, so each failed load schedules at most one new
     * load.
     */
    private void retryLoadItemList(final String itemId) {
        // Null after detach(): a response that arrives after detaching schedules nothing.
        if (handler == null) {
            return;
        }

        // Example: a network error at t = 0 triggers loadItemList again at about t = 1500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadItemList(itemId);
            }
        }, 1500);
    }

    @Override
    public void detach() {
        super.detach();

        // Passing null removes every pending runnable, so a queued retry never runs after detach.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
