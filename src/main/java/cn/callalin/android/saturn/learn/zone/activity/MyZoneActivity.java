package cn.callalin.android.saturn.learn.zone.activity;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;
import cn.callalin.android.saturn.learn.zone.data.MyZonePrams;

/**
 * 我的圈子：圈子里的话题
 */
public class MyZoneActivity extends FragmentContainerActivity {

    public static void launch(MyZonePrams params) {
        start(currentContext(), MyZoneActivity.class, TopicListFragment.class, "我的圈子", params.toBundle());
    }
}
