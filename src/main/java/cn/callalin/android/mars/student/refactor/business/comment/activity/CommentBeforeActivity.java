package cn.callalin.android.mars.student.refactor.business.comment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.comment.fragment.CommentGuideFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

/**
 * 去评价：驾校或教练的评价引导页，type 为 "school" 时是驾校，否则是教练
 */
public class CommentBeforeActivity extends MarsBaseTitleActivity {

    public static void launch(Context context, String type, String id) {
        Intent intent = new Intent(context, CommentBeforeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = new CommentGuideFragment();
        activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "去评价";
    }
}
