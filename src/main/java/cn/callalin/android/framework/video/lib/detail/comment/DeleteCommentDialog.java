/*
 * Shows a bottom dialog that asks whether to delete one comment. newInstance stores the video
 * position and comment id in the arguments, and onViewCreated reads them back. onViewCreated also
 * wires the cancel and delete buttons and creates a DeleteCommentPresenter that reports through
 * the CommentActionView methods. Pressing delete starts the request and closes the dialog at once.
 * removeComment forwards the position and id to the CommentDeleteListener given through
 * setListener.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2;

public class DeleteCommentDialog extends BaseDialogFragment2 implements CommentActionView {
    private DeleteCommentPresenter presenter;
    private TextView deleteButton;
    private TextView cancelButton;
    private long id;
    private int videoPosition;
    private CommentDeleteListener listener;

    public static DeleteCommentDialog newInstance(int videoPosition, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("video_position", videoPosition);
        bundle.putLong("comment_id", id);
        DeleteCommentDialog publishCommentDialog = new DeleteCommentDialog();
        publishCommentDialog.setArguments(bundle);
        return publishCommentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists: the window spans the full screen width, wraps its content
        // height and sits at the bottom.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root view's layout params are dropped, so the window settings
        // above decide the size.
        return inflater.inflate(R.layout.video__delete_comment_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new DeleteCommentPresenter();
        presenter.setPresenter(this);
        deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the request starts, without waiting for its
                // result.
                presenter.deleteComment(id);
                dismiss();
            }
        });

        // Missing arguments leave both id and videoPosition at 0, so delete would then be sent for
        // id 0.
        if (getArguments() != null) {
            videoPosition = getArguments().getInt("video_position", 0);
            id = getArguments().getLong("comment_id");
        }
    }

    @Override
    public void removeComment(long id) {
        // setListener must have been called before this runs, since listener has no null check.
        listener.onCommentDeleted(videoPosition, id);
    }

    /**
     * Both failure callbacks show delete-failure toasts and ignore msg; the second one points to
     * the network.
     */
    @Override
    public void showLikeFailed(String msg) {
        UiThreadUtils.toast("删除评论失败!");
    }

    @Override
    public void showDislikeFailed(String msg) {
        UiThreadUtils.toast("删除评论失败，请检查网络!");
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DeleteCommentDialog setListener(CommentDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CommentDeleteListener {
        /**
         * 删除评论成功的回调
         */
        void onCommentDeleted(int position, long id);
    }

    @Override
    public String getStatName() {
        return "发表视频评论弹窗页";
    }
}
