package cn.callalin.android.saturn.owners.ranking;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 用户排行榜
 */
public class UserRankingListActivity extends FragmentContainerActivity {

    public static void launch(Context context) {
        start(context, UserRankingListActivity.class, TextFragment.class, "用户排行榜", null);
    }

    public static void launch(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        start(context, UserRankingListActivity.class, TextFragment.class, "用户排行榜", args);
    }
}
