package cn.callalin.android.saturn.owners.contentgather;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;

/**
 * 版块列表
 */
public class ContentGatherActivity extends FragmentContainerActivity {

    public static void launch(Context context, String boardId, String boardName) {
        Bundle args = new Bundle();
        args.putString("boardId", boardId);
        args.putString("boardName", boardName);
        start(context, ContentGatherActivity.class, TopicListFragment.class, "版块列表", args);
    }
}
