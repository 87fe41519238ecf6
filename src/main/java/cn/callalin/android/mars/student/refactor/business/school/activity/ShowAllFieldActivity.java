/*
 * Shows the field list for one school. launch puts the school id in the intent, and onCreate
 * passes the whole extras bundle to FieldListTabFragment, created through its Kotlin companion.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.FieldListTabFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class ShowAllFieldActivity extends MarsBaseTitleActivity {

    /**
     * The id is put under the literal "evtetecId" as a long. The fragment must read that same key
     * with getLong.
     */
    public static void launch(Context context, long evtetecId) {
        Intent intent = new Intent(context, ShowAllFieldActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when starting from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("evtetecId", evtetecId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When started through launch, the extras hold only the evtetecId long.
        activityHandler = FieldListTabFragment.Companion.newInstance(getIntent().getExtras());
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "场地列表";
    }
}
