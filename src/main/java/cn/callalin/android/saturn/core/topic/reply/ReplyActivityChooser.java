package cn.callalin.android.saturn.core.topic.reply;

import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.publish.PublishConfig;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.refactor.detail.TopicDetailFragment;

/**
 * 回复主贴或回帖的页面：点评的发表页，回复主贴发表为帖子下的点评，回复回帖（commentId 不为 -1）回复那条点评
 */
public class ReplyActivityChooser {

    public static void launch(String title, String content, long topicId, int topicType, long commentId) {
        PublishConfig config = new PublishConfig(TopicDetailFragment.COMMENT_PLACE_TOKEN, String.valueOf(topicId));
        config.setCommentId(commentId);
        config.setHint(title);
        CommentManager.getInstance().getPublishManager().openPublish(CallalinConfig.getCurrentActivity(), config);
    }
}
