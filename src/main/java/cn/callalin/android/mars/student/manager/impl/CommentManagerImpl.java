/*
 * Routes comment actions to loader objects that TaskRunner executes. Each public method wraps its
 * arguments in a private static ToastErrorCallback subclass that holds this manager; the loader
 * fetches data in request and passes it to a view in onApiSuccess or onApiFailure. Each
 * constructor sets only one of the three view fields, and there are no setters, so an instance
 * holds at most one view and only the loaders that match it can reach a screen. Every loader that
 * touches a view first re-reads the manager with get() and returns when it is null or the view is
 * finishing.
 */
package cn.callalin.android.mars.student.manager.impl;

import android.util.Log;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.CommentItemSendData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.manager.CommentCallback;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;
import cn.callalin.android.mars.student.refactor.business.comment.model.IdListData;

import app.callback.ToastErrorCallback;
import api.CommentAllRequest;
import api.CommentDetailRequest;
import api.CommentSendRequest;
import app.comment.api.CommentApi;
import app.student.TrainFieldListRequest;

import apitask.TaskRunner;

import dianping.CommentListRequest;
import dianping.DianpingRecordApi;

import view.CommentDetailView;
import comment.CommentLoadView;
import view.CommentSendView;

import java.util.List;

public class CommentManagerImpl implements CommentCallback {
    /**
     * Set only by the CommentLoadView constructor, and read by CommentPageLoader and
     * TrainFieldLoader.
     */
    private CommentLoadView commentListView;
    /**
     * Set only by the CommentSendView constructor. CommentSender checks it for null before use.
     */
    private CommentSendView commentSendView;
    /**
     * Set only by the CommentDetailView constructor, and read by CommentDetailLoader.
     */
    private CommentDetailView commentDetailView;

    /**
     * Leaves all three views null. CommentPageLoader and CommentSender then return without
     * updating any view.
     */
    public CommentManagerImpl() {
    }

    public CommentManagerImpl(CommentLoadView commentListView) {
        this.commentListView = commentListView;
    }

    public CommentManagerImpl(CommentSendView commentSendView) {
        this.commentSendView = commentSendView;
    }

    public CommentManagerImpl(CommentDetailView commentDetailView) {
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void sendReply(String placeToken, long topic, String tag) {
        // Always loads from cursor 0, so the result goes to onFirstPageLoaded, a failure to onLoadEnd.
        TaskRunner.execute(new CommentPageLoader(this, 0, placeToken, topic, tag));
    }

    @Override
    public void sendCommentWithScore(String placeToken, long topic, int page, String tag) {
        // page is used as the cursor. A value of 0 reloads the first page, and any other value
        // appends through onMoreDataLoaded.
        TaskRunner.execute(new CommentPageLoader(this, page, placeToken, topic, tag));
    }

    @Override
    public void sendComment(CommentSendPost post) {
        // The outcome reaches commentSendView tagged with post.getId(), so the caller can match it
        // to the comment it sent.
        TaskRunner.execute(new CommentSender(this, post));
    }

    @Override
    public void cancelComment(long evtetecId) {
        // Loads the train field list for evtetecId and shows it on the list view, so this needs an
        // instance built with a CommentLoadView.
        TaskRunner.execute(new TrainFieldLoader(this, evtetecId));
    }

    @Override
    public void completeComment(long commentId) {
        // Sends commentId to CommentApi.zan. The returned Boolean is not passed to any view.
        TaskRunner.execute(new DianpingChecker(this, commentId));
    }

    @Override
    public void loadCommentDetail(long commentId) {
        // Needs an instance built with a CommentDetailView, because both the detail and the load
        // error go to that view.
        TaskRunner.execute(new CommentDetailLoader(this, commentId));
    }

    /**
     * 获取评论详情
     */
    private static class CommentDetailLoader extends ToastErrorCallback<CommentManagerImpl, CommentItemData> {
        private long commentId;

        public CommentDetailLoader(CommentManagerImpl calls, long commentId) {
            super(calls);
            this.commentId = commentId;
        }

        @Override
        public CommentItemData request() throws Exception {
            return fetchComment();
        }

        public CommentItemData fetchComment() throws Exception {
            CommentDetailRequest request = new CommentDetailRequest(commentId);
            return request.fetchComment();
        }

        @Override
        public void onApiSuccess(CommentItemData commentItemData) {
            showComment(commentItemData);
        }

        public void showComment(CommentItemData commentItemData) {
            CommentManagerImpl calls = get();
            // Drops the result when the manager is gone or the detail screen is finishing.
            if (calls != null && !calls.commentDetailView.isFinishing()) {
                calls.commentDetailView.showDetail(commentItemData);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first, and then the detail view shows its own error
            // state.
            super.onApiFailure(exception);
            CommentManagerImpl calls = get();
            if (calls != null && !calls.commentDetailView.isFinishing()) {
                calls.commentDetailView.showLoadError();
            }
        }
    }

    /**
     * Calls zan for one id. No view needs the result, so onApiSuccess is empty, and failures fall
     * to the base class because onApiFailure is not overridden.
     */
    private static class DianpingChecker extends ToastErrorCallback<CommentManagerImpl, Boolean> {
        private long dianpingId;

        public DianpingChecker(CommentManagerImpl calls, long dianpingId) {
            super(calls);
            this.dianpingId = dianpingId;
        }

        @Override
        public Boolean request() throws Exception {
            return new CommentApi().zan(dianpingId);
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {

        }
    }

    /**
     * 加载训练场列表
     */
    private static class TrainFieldLoader extends ToastErrorCallback<CommentManagerImpl, List<TrainFieldItemEntity>> {
        private long evtetecId;

        public TrainFieldLoader(CommentManagerImpl calls, long evtetecId) {
            super(calls);
            this.evtetecId = evtetecId;
        }

        @Override
        public List<TrainFieldItemEntity> request() throws Exception {
            TrainFieldListRequest request = new TrainFieldListRequest(evtetecId);
            return request.request();
        }

        @Override
        public void onApiSuccess(List<TrainFieldItemEntity> entities) {
            CommentManagerImpl calls = get();
            // Needs an instance built with a CommentLoadView. The result is dropped if the manager
            // is gone or the screen is finishing.
            if (calls != null && !calls.commentListView.isFinishing()) {
                calls.commentListView.onTrainFieldsLoaded(entities);
            }
        }

        /**
         * This override does not call super, so a failed train field load has no visible reaction
         * at all.
         */
        @Override
        public void onApiFailure(Exception exception) {

        }
    }

    /**
     * Submits one CommentSendPost and reports success or failure to commentSendView along with the
     * post's id.
     */
    private static class CommentSender extends ToastErrorCallback<CommentManagerImpl, CommentItemSendData> {
        private CommentSendPost post;

        public CommentSender(CommentManagerImpl calls, CommentSendPost post) {
            super(calls);
            this.post = post;
        }

        @Override
        public CommentItemSendData request() throws Exception {
            return fetchSendResult();
        }

        public CommentItemSendData fetchSendResult() throws Exception {
            CommentSendRequest request = new CommentSendRequest();
            request.setPost(post);
            return request.fetchSendResult();
        }

        public void onSendSuccess(CommentItemSendData data) {
            CommentManagerImpl calls = get();
            // Returns early when the manager is gone, when the instance was built without a
            // CommentSendView, or when the screen is finishing.
            if (calls == null || calls.commentSendView == null || calls.commentSendView.isFinishing()) {
                return;
            }
            calls.commentSendView.onSendSuccess(post.getId(), data);
        }

        @Override
        public void onApiSuccess(CommentItemSendData data) {
            onSendSuccess(data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs even when no view is left to notify.
            super.onApiFailure(exception);
            CommentManagerImpl calls = get();
            if (calls == null || calls.commentSendView == null || calls.commentSendView.isFinishing()) {
                return;
            }
            calls.commentSendView.onSendFail(post.getId(), exception);
        }
    }

    /**
     * Loads one page of comments for a place and topic, picking the request by tag. On success it
     * routes the page to the first-page or next-page method of commentListView, chosen by cursor.
     */
    private static class CommentPageLoader extends ToastErrorCallback<CommentManagerImpl, PageModuleData<CommentItemData>> {
        /**
         * A cursor of 0 means the first page. It selects the first-page or next-page method on
         * success.
         */
        private int cursor = 0;
        private String placeToken;
        private long topic;
        private String tag;

        public CommentPageLoader(CommentManagerImpl calls, int cursor, String placeToken, long topic, String tag) {
            super(calls);
            this.cursor = cursor;
            this.placeToken = placeToken;
            this.topic = topic;
            this.tag = tag;
        }

        @Override
        public PageModuleData<CommentItemData> request() throws Exception {
            return fetchPage();
        }

        public PageModuleData<CommentItemData> fetchPage() throws Exception {
            PageModuleData<CommentItemData> baseList;
            // Only the literal tag ALL uses CommentAllRequest. Any other tag, null included, takes
            // the id-list path.
            if ("ALL".equals(tag)) {
                CommentAllRequest request = new CommentAllRequest();
                request.setPlaceToken(placeToken);
                request.setTopic(topic);
                // Only on this path is the cursor set on the list request itself. The tagged path
                // passes it to getTagIdList instead.
                request.setCursor(cursor);
                baseList = request.fetchPage();
            } else {//具体标签
                //获取id列表
                IdListData idListData = new IdListData();
                // A failing id-list lookup is logged and rethrown, so it reaches onApiFailure
                // instead of running the list request without ids.
                try {
                    idListData = new DianpingRecordApi().getTagIdList(placeToken, String.valueOf(topic), tag, cursor);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                    throw e;
                }
                //去评价不同项
                CommentListRequest request = new CommentListRequest();
                // The list request has no cursor of its own. It is built from the fetched ids plus
                // place and topic, so paging comes from the id list.
                request.setIdListData(idListData);
                request.setPlaceToken(placeToken);
                request.setTopic(topic);
                baseList = request.getPage();
            }
            return baseList;
        }

        public void deliverPage(PageModuleData<CommentItemData> baseList) {
            CommentManagerImpl calls = get();
            if (calls == null || calls.commentListView == null || calls.commentListView.isFinishing()) {
                return;
            }
            // For example, sendReply uses cursor 0, so its page goes to onFirstPageLoaded.
            // sendCommentWithScore with page 2 sends its page to onMoreDataLoaded.
            if (cursor == 0) {
                calls.commentListView.onFirstPageLoaded(baseList);
            } else {
                calls.commentListView.onMoreDataLoaded(baseList);
            }
        }

        @Override
        public void onApiSuccess(PageModuleData<CommentItemData> commentItemDataBaseList) {
            deliverPage(commentItemDataBaseList);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // super.onApiFailure is not called here. Ending the view's loading state is the only
            // reaction in this method.
            CommentManagerImpl calls = get();
            if (calls == null || calls.commentListView == null || calls.commentListView.isFinishing()) {
                return;
            }
            calls.commentListView.onLoadEnd();
        }
    }
}
