package cn.callalin.android.saturn.owners.ranking;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 社区排行
 */
public class RankingTabListActivity extends FragmentContainerActivity {

    public static void launch(Context context, int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        start(context, RankingTabListActivity.class, TextFragment.class, "社区排行", args);
    }
}
