package cn.callalin.android.comment.reform.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.comment.adapter.CommentListAdapter;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishedCommentListedTest {

    @Test
    public void aPublishedCommentIsListedUnderItsQuestionOnly() {
        CommentListAdapter sameQuestion = new CommentListAdapter(new CommentConfig("tiku", "q-1"), true);
        CommentListAdapter otherQuestion = new CommentListAdapter(new CommentConfig("tiku", "q-2"), true);

        CommentListJsonData sent = new CommentListJsonData();
        sent.setContent("first comment");
        CommentManager.getInstance().getPublishManager()
                .notifyPublished(new PublishCommentModel(new PublishConfig("tiku", "q-1"), sent));

        assertEquals(1, sameQuestion.getItemCount());
        CommentBaseModel listed = sameQuestion.getData().get(0);
        assertTrue(listed instanceof CommentItemModel);
        assertEquals("first comment", ((CommentItemModel) listed).getData().getContent());
        assertEquals(0, otherQuestion.getItemCount());
    }
}
