package cn.callalin.android.saturn.learn.zone.activity;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;
import cn.callalin.android.saturn.learn.zone.data.ZoneMemberParams;

import zonemember.ZoneMemberCursor;

/**
 * 圈子成员：从记下的游标开始
 */
public class ZoneMemberListActivity extends FragmentContainerActivity {

    public static void launch(ZoneMemberParams params) {
        Bundle args = params.toBundle();
        args.putLong("cursor", ZoneMemberCursor.getCursor());
        start(currentContext(), ZoneMemberListActivity.class, TextFragment.class, "圈子成员", args);
    }
}
