package cn.callalin.android.saturn.owners.answer;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;

/**
 * 答案列表
 */
public class AnswerListActivity extends FragmentContainerActivity {

    public static void launch(Context context, int tabId) {
        Bundle args = new Bundle();
        args.putInt("tabId", tabId);
        start(context, AnswerListActivity.class, TopicListFragment.class, "答案列表", args);
    }
}
