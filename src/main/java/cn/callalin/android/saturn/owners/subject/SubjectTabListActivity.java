package cn.callalin.android.saturn.owners.subject;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;

/**
 * 主题聚合
 */
public class SubjectTabListActivity extends FragmentContainerActivity {

    public static void launch(Context context, String subjectId) {
        Bundle args = new Bundle();
        args.putString("subjectId", subjectId);
        start(context, SubjectTabListActivity.class, TopicListFragment.class, "主题聚合", args);
    }
}
