/*
 * Binds Comment items into rows of a multitype RecyclerView list and turns taps into actions. Each
 * row shows the author, relative time, like state and count, and the content, plus the quoted
 * parent when the comment answers another. Tapping the like area toggles the like locally at once
 * and then reports it to the CommentActionListener. Tapping the content asks the listener to
 * delete the user's own comment or reply to someone else's. Liking needs a network connection,
 * both taps need login, and each tap sends a statistic event tagged with from. setListener must be
 * called before any tap, as the listener is used without a null check.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.StatProvider;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Comment;
import cn.callalin.android.framework.video.lib.utils.ImageDisplayUtils;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * ItemViewBinder is used raw, and the two framework callbacks cast to the typed helpers, so every
 * item given to this binder must be a Comment.
 */
public class CommentAdapter extends ItemViewBinder {
    private String from;
    private CommentActionListener listener;
    private StatProvider statConfig;

    public CommentAdapter(StatProvider statConfig, String from) {
        this.statConfig = statConfig;
        this.from = from;
    }

    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CommentViewHolder(inflater.inflate(R.layout.video__comment_item_binder, parent, false));
    }

    /**
     * Every bound model needs a non-null user, and a non-null parent needs a non-null user too.
     */
    protected void bindViewHolder(@NonNull final CommentViewHolder holder, @NonNull final Comment model) {
        ImageDisplayUtils.displayImage(holder.avatarView, model.getUser().getAvatar());
        holder.nicknameView.setText(model.getUser().getNickName());
        holder.timeView.setText(VideoFormatUtils.formatRelativeTime(model.getPublishTime()));
        // The icon is set in both branches because holders are recycled and may still show the
        // previous row's state.
        if (model.isLiked()) {
            holder.likeIcon.setImageResource(R.drawable.video__video_icon_praise_selected);
        } else {
            holder.likeIcon.setImageResource(R.drawable.video__video_icon_praise_default);
        }
        holder.likeCountView.setText(VideoFormatUtils.formatCount(model.getLikeCount()));
        holder.contentView.setText(model.getContent());

        // Visibility is set in both branches for the same reason: a recycled row must hide a
        // parent block left visible by its last item.
        if (model.getParent() != null) {
            holder.parentLayout.setVisibility(View.VISIBLE);
            holder.parentNameView.setText("@" + model.getParent().getUser().getNickName());
            holder.parentContentView.setText(model.getParent().getContent());
        } else {
            holder.parentLayout.setVisibility(View.GONE);
        }

        // New listeners are created on each bind and capture this row's model and holder, so a tap
        // acts on whichever comment was bound last.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoStatisticUtils.sendVideoEventWithFrom(statConfig, "评论点赞", null, null, from);
                if (NetworkUtils.isNetworkConnected()) {
                    if (AccountManager.getInstance().isLogin()) {
                        // Model and views change before the listener is told, so the row reacts
                        // without waiting; a liked comment with 5 likes becomes unliked with 4,
                        // default icon and text "4", then onUnlike(2, id) runs.
                        if (model.isLiked()) {
                            model.setLiked(false);
                            model.setLikeCount(model.getLikeCount() - 1);
                            holder.likeIcon.setImageResource(R.drawable.video__video_icon_praise_default);
                            holder.likeCountView.setText(String.valueOf(model.getLikeCount()));
                            listener.onUnlike(2, model.getId());
                        } else {
                            model.setLiked(true);
                            model.setLikeCount(model.getLikeCount() + 1);
                            holder.likeIcon.setImageResource(R.drawable.video__video_icon_praise_selected);
                            holder.likeCountView.setText(String.valueOf(model.getLikeCount()));
                            listener.onLike(2, model.getId());
                        }
                    } else {
                        // When the user is not logged in, the SMS login flow opens and the like is
                        // not applied; nothing retries it after login.
                        AccountManager.getInstance().login(
                                holder.likeLayout.getContext(),
                                new LoginSmsModel("评论点赞").setCheckType(CheckType.TRUE));
                    }
                } else {
                    UiThreadUtils.toast(holder.likeLayout.getContext().getString(R.string.video__action_network_error));
                }
            }
        });

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoStatisticUtils.sendVideoEventWithFrom(statConfig, "回复评论", null, null, from);
                // Unlike the like handler, this path checks only login, not the network.
                if (AccountManager.getInstance().isLogin()) {
                    // 点击自己的评论为删除，否则为回复
                    if (AccountManager.getInstance().getCurrentUser() != null
                            && model.getUser().getUserId().equals(AccountManager.getInstance().getCurrentUser().getCallalinId())) {
                        // Ownership is decided by comparing the comment's userId with the current
                        // user's CallalinId, so getUserId must be non-null.
                        listener.onDelete(model.getId());
                    } else {
                        // Replies pass type 1, the comment id and a prompt made of "回复@" followed
                        // by the author's nickname.
                        listener.onReply(1, model.getId(), "回复@" + model.getUser().getNickName());
                    }
                } else {
                    AccountManager.getInstance().login(
                            holder.contentView.getContext(),
                            new LoginSmsModel("视频评论").setCheckType(CheckType.TRUE));
                }
            }
        });
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((CommentViewHolder) holder, (Comment) item);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Finds every row view once when the holder is created, so binding only sets values.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView timeView;
        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView likeCountView;
        TextView contentView;
        TextView parentNameView;
        TextView parentContentView;
        LinearLayout parentLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_photo);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickName);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            parentNameView = (TextView) itemView.findViewById(R.id.tv_parent_name);
            parentContentView = (TextView) itemView.findViewById(R.id.tv_parent_content);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent_comment);
        }
    }

    /**
     * In this adapter the int type is 2 for like and unlike calls and 1 for replies.
     */
    public interface CommentActionListener {
        /**
         * 回复某人
         */
        void onReply(int type, long id, String nickName);

        void onDelete(long id);

        void onLike(int type, long id);

        void onUnlike(int type, long id);
    }
}
