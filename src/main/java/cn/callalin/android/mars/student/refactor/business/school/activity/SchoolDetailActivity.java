/*
 * Shows a school's detail page by choosing between two fragments based on an id passed in. launch
 * packs the id and an optional source into the intent, and onCreate reads them back, preferring
 * intent extras over saved state. loadEvtetec then shows SchoolDetailFragment for ids -2 and 0,
 * and shows SchoolDetailFragment2 for any other id after recording it through
 * AppPreferences.addSchoolRecord. The id and source are saved again in onSaveInstanceState, and
 * back presses go to detailFragment whenever it is set.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailFragment;
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailFragment2;
import cn.callalin.android.mars.student.refactor.common.activity.BaseFullActivity;
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences;

import com.zenranix.elrozo.android.system.MyApplication;

public class SchoolDetailActivity extends BaseFullActivity {
    /**
     * Stays null in the SchoolDetailFragment2 branch, which assigns a local variable of the same
     * name instead.
     */
    private SchoolDetailFragment detailFragment;

    private String evtetecId;
    private String source;

    /**
     * evtetecId must be a decimal int string, because loadEvtetec parses it with Integer.parseInt.
     * A null source is simply not stored, and it reads back as null.
     */
    public static void launch(Context context, String evtetecId, String source) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("evtetec_id", evtetecId);

        if (source != null) {
            bundle.putString("source", source);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, String evtetecId) {
        launch(context, evtetecId, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras take priority, so a recreated activity reads the same values from its
        // intent; the saved bundle is used only when the intent has no extras.
        if (getIntent().getExtras() != null) {
            savedInstanceState = getIntent().getExtras();
        }
        evtetecId = savedInstanceState.getString("evtetec_id");

        source = savedInstanceState.getString("source");

        // The name comes from the app module, not from the intent, and only the
        // SchoolDetailFragment branch uses it.
        loadEvtetec(evtetecId, MyApplication.getInstance().getAppModule().getSchoolName());
    }

    public void loadEvtetec(String evteTecId, String name) {
        int schoolId = Integer.parseInt(evteTecId);
        // Example: "0" parses to 0 and opens SchoolDetailFragment with the name; "123" records 123
        // and opens SchoolDetailFragment2 with source.
        if (schoolId == -2 || schoolId == 0) {
            detailFragment = SchoolDetailFragment.newInstance(evteTecId, name);
            switchFragment(detailFragment);
        } else {
            AppPreferences.addSchoolRecord(Integer.parseInt(evteTecId));
            SchoolDetailFragment2 detailFragment = SchoolDetailFragment2.newInstance(evteTecId, source);

            switchFragment(detailFragment);
        }
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both keys are written before super runs, so they are part of the bundle the framework
        // keeps.
        outState.putString("evtetec_id", evtetecId);
        outState.putString("source", source);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back is consumed here only when detailFragment is set, and that happens only in the -2/0
     * branch of loadEvtetec.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (detailFragment != null) {
                    detailFragment.onBackPressed();
                    b = true;
                    break;
                }
                // without a detail fragment, back is handled as usual
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }
}
