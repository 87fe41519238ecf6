package cn.callalin.android.saturn.core.refactor.hot;

import android.content.Context;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;

/**
 * 社区活动首页
 */
public class HotEventsActivity extends FragmentContainerActivity {

    public static void launch(Context context) {
        start(context, HotEventsActivity.class, TopicListFragment.class, "社区活动", null);
    }
}
