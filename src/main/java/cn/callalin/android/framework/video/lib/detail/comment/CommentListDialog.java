/*
 * Shows the comments of one subject in a bottom dialog, paging them in through CommentPresenter
 * and sending likes through CommentLikePresenter. Both presenters call back into this fragment. It
 * keeps a single Items list of Comment rows followed by one shared load-more footer, and it
 * updates the MultiTypeAdapter in place. Posting, replying and deleting open child dialogs; when
 * they succeed, the list reloads from the first page and the OnCommentChangeListener hears about
 * it with the video position given at creation. Scrolling near the end asks for the next page, and
 * a failed like or unlike rolls its row back.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2;
import cn.callalin.android.framework.video.lib.common.model.entity.Comment;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;
import video.detail.presenter.CommentLikePresenter;

import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CommentListDialog extends BaseDialogFragment2 implements CommentAdapter.CommentActionListener, CommentView2, video.detail.view.CommentView2 {
    private ImageView ivClose;
    private StateLayout loadView;
    private TextView commentCountView;
    private RecyclerView recyclerView;
    private TextView tvComment;

    private long subjectId;

    /**
     * The one footer row shared by every page. It stays the last entry of items whenever comments
     * are shown, and its state and hasMore flag decide whether scrolling may load more.
     */
    private final LoadMoreItem loadMoreItem = new LoadMoreItem();
    private String from;
    private Items items;
    private MultiTypeAdapter adapter;
    /**
     * Position of the video in the caller's list. It is only passed back through the listener, so
     * the caller knows which entry to update.
     */
    private int videoPosition;
    /**
     * Optional for count updates. The post, reply and delete callbacks call it without a null
     * check, so it must be set before those actions are used.
     */
    private OnCommentChangeListener listener;
    private LinearLayoutManager layoutManager;
    private CommentPresenter commentPresenter;
    private CommentLikePresenter likePresenter;

    /**
     * The bundle keys written here must match the ones read back in onViewCreated.
     */
    public static CommentListDialog newInstance(int position, long subjectId, String from) {
        Bundle bundle = new Bundle();
        bundle.putInt("video_position", position);
        bundle.putLong("subjectId", subjectId);
        bundle.putString("from", from);
        CommentListDialog dialog = new CommentListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);

        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // Height is 70% of the display height in pixels, truncated: a screen 1920 px tall gives
        // 1344 px.
        attributes.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);// 设置对话框高度为屏幕70%
        attributes.width = getResources().getDisplayMetrics().widthPixels;// 设置对话框宽度与屏幕一致
        getDialog().getWindow().setAttributes(attributes);
        getDialog().setCanceledOnTouchOutside(true);

        attributes.gravity = Gravity.BOTTOM;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video__comment_list_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            videoPosition = getArguments().getInt("video_position", 0);
            subjectId = getArguments().getLong("subjectId", 0L);
            from = getArguments().getString("from");
        }
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        loadView = (StateLayout) view.findViewById(R.id.loadView);
        commentCountView = (TextView) view.findViewById(R.id.tv_comment_count);
        tvComment = (TextView) view.findViewById(R.id.tv_comment);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_comment);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // items is the adapter's backing list, so every later change to it needs a matching notify
        // call.
        items = new Items(20);
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
        // The comment binder gets this fragment as its action listener, so like, unlike, reply and
        // delete taps come back to the methods below.
        CommentAdapter commentAdapter = new CommentAdapter(this, from);
        commentAdapter.setListener(this);
        adapter.register(Comment.class, commentAdapter);

        commentPresenter = new CommentPresenter();
        commentPresenter.setPresenter(this);
        likePresenter = new CommentLikePresenter();
        likePresenter.setPresenter(this);

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoStatisticUtils.sendVideoEventWithFrom(CommentListDialog.this, "点击底部评论栏", null, null, from);
                // Logged-in users get a top-level comment dialog for subject type 1, with parent 0
                // and no hint. Everyone else is sent to the login flow and nothing is posted.
                if (AccountManager.getInstance().isLogin()){
                    InputCommentDialog.newInstance(1, subjectId, 0, "")
                            .setListener(new InputCommentDialog.OnCommentPostListener() {
                                @Override
                                public void onCommentPosted(String comment, int status) {
                                    // Only status 2 reloads the list and reports an added comment.
                                    if (status == 2){
                                        initData();
                                        listener.onCommentChanged(videoPosition, true);
                                    }
                                }
                            })
                            .show(getChildFragmentManager(), "视频评论");
                }else {
                    AccountManager.getInstance().login(tvComment.getContext(), new
                            LoginSmsModel("视频评论").setCheckType(CheckType.TRUE));
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A load is only considered once scrolling has stopped and the footer allows it,
                // so requests are not started mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreItem.canLoadMore()) {
                    // Fires when the last visible row is within 6 of the end. With 31 rows (30
                    // comments and the footer), a last visible position of 25 gives 31, which
                    // triggers the load.
                    if (getLastPosition() + 6 >= adapter.getItemCount()) {
                        // The footer switches to loading and is redrawn before the request goes
                        // out; the presenter then continues from its own cursor.
                        loadMoreItem.setState(StateLayout.STATE_LOADING);
                        int pos = items.indexOf(loadMoreItem);
                        if (pos >= 0) {
                            adapter.notifyItemChanged(pos);
                        }
                        commentPresenter.loadMoreComments(1, subjectId);
                    }
                }
            }
        });
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retrying from an error state reloads the first page.
                loadView.showLoading();
                initData();
            }
        });
        initData();
        VideoStatisticUtils.sendVideoEventWithFrom(this, "弹窗出现", null, null, from);
    }

    /**
     * Always restarts from the first page of subject type 1, and showComments then replaces the
     * whole list.
     */
    private void initData() {
        commentPresenter.loadComments(1, subjectId);
    }

    protected int getLastPosition() {
        return layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
    }

    public CommentListDialog setListener(OnCommentChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public String getStatName() {
        return "评论弹窗页";
    }

    @Override
    public void showComments(List<Comment> commentList, int total) {
        // The header shows the server total, which can be larger than the number of rows loaded so
        // far.
        commentCountView.setText(String.format(Locale.getDefault(), "全部评论(%d条)", total));
        if (listener != null) {
            listener.onCountChanged(videoPosition, total);
        }
        items.clear();
        // The footer is only added after at least one comment, so an empty result leaves no rows
        // at all. The state given to loadView depends only on whether items ended up empty.
        if (CollectionUtils.isNotEmpty(commentList)) {
            items.addAll(commentList);
            items.add(loadMoreItem);
        }
        adapter.notifyDataSetChanged();
        loadView.setState(items.isEmpty() ? 5 : 2);
    }

    @Override
    public void showError(String msg) {
        loadView.showError();
    }

    @Override
    public void showNetError(String msg) {
        loadView.showNetError();
    }

    @Override
    public void appendComments(List<Comment> commentList, int total) {
        commentCountView.setText(String.format(Locale.getDefault(), "全部评论(%d条)", total));
        if (listener != null) {
            listener.onCountChanged(videoPosition, total);
        }
        // Because the footer is always last, its index equals itemsSize - 1, which is where the
        // new range starts. For example, 15 comments plus the footer make 16 rows, so 15 new
        // comments go to positions 15 to 29 and the footer moves to 30.
        int itemsSize = items.size();
        // 新评论插入到“加载更多”项之前
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            items.addAll(index, commentList);
            adapter.notifyItemRangeInserted(itemsSize - 1, commentList.size());
        } else {
            items.addAll(commentList);
            adapter.notifyItemRangeInserted(itemsSize, commentList.size());
        }
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        // A failure during load-more only changes the footer's state and leaves the loaded
        // comments in place; the index check covers a list with no footer.
        loadMoreItem.setState(StateLayout.STATE_ERROR);
        int pos = items.indexOf(loadMoreItem);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onLoadMoreNetFailed(String msg) {
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
        int pos = items.indexOf(loadMoreItem);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // This runs after every first-page and later-page load, and it redraws the footer with the
        // new flag.
        loadMoreItem.setHasMore(hasMore);
        int pos = items.indexOf(loadMoreItem);
        if (pos >= 0) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onLike(int subjectType, long id) {
        // Like and unlike go straight to the like presenter with the row's subject type and
        // comment id; only failures come back to this fragment.
        likePresenter.likeComment(subjectType, id);
    }

    @Override
    public void onUnlike(int subjectType, long id) {
        likePresenter.dislikeComment(subjectType, id);
    }

    @Override
    public void onReply(int subjectType, long commentId, String author) {
        // A reply targets this dialog's subject with the tapped comment as parent, uses the
        // subject type reported by the row, and passes the author as the input hint.
        InputCommentDialog.newInstance(subjectType, subjectId, commentId, author)
                .setListener(new InputCommentDialog.OnCommentPostListener() {
                    @Override
                    public void onCommentPosted(String comment, int status) {
                        // Status 2 reports an added comment and then reloads. The bottom bar does
                        // the same two steps in the opposite order.
                        if (status == 2) {
                            listener.onCommentChanged(videoPosition, true);
                            initData();
                        }
                    }
                }).show(getChildFragmentManager(), "视频评论");
    }

    @Override
    public void onDelete(long commentId) {
        // The listener receives the position that the delete dialog reports back, followed by a
        // full reload.
        DeleteCommentDialog.newInstance(videoPosition, commentId)
                .setListener(new DeleteCommentDialog.CommentDeleteListener() {
                    @Override
                    public void onCommentDeleted(int position, long commentId) {
                        listener.onCommentChanged(position, false);
                        initData();
                    }
                }).show(getChildFragmentManager(), "删除评论");
    }

    @Override
    public void onCommentLiked(long id) {
    }

    @Override
    public void onCommentDisliked(long id) {
    }

    /**
     * A failed like forces the row back to not liked, and a failed unlike forces it back to liked,
     * each with a toast.
     */
    @Override
    public void onCommentLikeFailed(long id, String msg) {
        UiThreadUtils.toast("点赞失败!");
        updateLikeState(id, false);
    }

    @Override
    public void onCommentLikeNetError(long id, String msg) {
        UiThreadUtils.toast("点赞失败，请检查网络!");
        updateLikeState(id, false);
    }

    @Override
    public void onCommentDislikeFailed(long id, String msg) {
        UiThreadUtils.toast("取消点赞失败!");
        updateLikeState(id, true);
    }

    @Override
    public void onCommentDislikeNetError(long id, String msg) {
        UiThreadUtils.toast("取消点赞失败，请检查网络!");
        updateLikeState(id, true);
    }

    /**
     * Changes only the first Comment with the given id, and only when its liked flag differs,
     * moving the count by one. For example, a liked row with 12 likes whose like failed becomes
     * unliked with 11. A row that already matches is not redrawn.
     */
    private void updateLikeState(long id, boolean isLike) {
        List<?> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof Comment) {
                Comment comment = (Comment) o;
                if (comment.getId() == id) {
                    if (comment.isLiked() != isLike) {
                        comment.setLiked(isLike);
                        comment.setLikeCount(comment.getLikeCount() + (isLike ? 1 : -1));
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * add is true after a post or reply and false after a delete; onCountChanged carries the
     * server total after every loaded page.
     */
    public interface OnCommentChangeListener {
        void onCommentChanged(int position, boolean add);
        void onCountChanged(int position, int count);
    }
}
