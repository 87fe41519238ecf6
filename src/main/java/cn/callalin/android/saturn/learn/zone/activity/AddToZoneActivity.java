package cn.callalin.android.saturn.learn.zone.activity;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;

/**
 * 加入圈子：圈子列表
 */
public class AddToZoneActivity extends FragmentContainerActivity {

    public static void launch() {
        start(currentContext(), AddToZoneActivity.class, TopicListFragment.class, "加入圈子", null);
    }
}
