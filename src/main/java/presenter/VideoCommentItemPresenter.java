package presenter;

import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;
import cn.callalin.android.saturn.core.user.mvp.view.VideoCommentItemView;
import cn.callalin.android.saturn.core.user.mvp.viewmodel.VideoCommentItemViewModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * One of the user's video comments: its text, when it was posted and the video it was left on.
 */
public class VideoCommentItemPresenter extends BasePresenter<VideoCommentItemView, VideoCommentItemViewModel> {

    private TextView textView;

    public VideoCommentItemPresenter(VideoCommentItemView view) {
        super(view);
    }

    @Override
    public void bind(VideoCommentItemViewModel model) {
        if (textView == null) {
            textView = new TextView(view.getContext());
            int padding = (int) (15 * view.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            view.addView(textView);
        }
        MyComment comment = model.getComment();
        StringBuilder text = new StringBuilder();
        text.append(comment.getContent()).append('\n').append(DateUtils.format(comment.getPublishTime()));
        if (comment.getVideo() != null) {
            text.append('\n').append(comment.getVideo().getTitle());
        }
        textView.setText(text);
    }
}
