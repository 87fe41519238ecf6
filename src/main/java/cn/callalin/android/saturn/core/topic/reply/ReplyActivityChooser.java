package cn.callalin.android.saturn.core.topic.reply;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 回复主贴或回帖的页面
 */
public class ReplyActivityChooser {

    public static void launch(String title, String content, long topicId, int topicType, long commentId) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putLong("topicId", topicId);
        args.putInt("topicType", topicType);
        args.putLong("commentId", commentId);
        FragmentContainerActivity.launch(TextFragment.class, title, args);
    }
}
