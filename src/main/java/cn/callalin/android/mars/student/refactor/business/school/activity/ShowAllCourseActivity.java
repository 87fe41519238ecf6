/*
 * Shows all course types for either a school or a coach, with the mode chosen by the KEY_TYPE
 * extra. Each launcher fills the extras for its own mode and sets the inquiry source on the
 * InquiryStatusManager singleton before starting the activity. onCreate then passes the extras
 * unchanged to ShowAllCourseFragment and logs a page event.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.ShowAllCourseFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import app.booking.StatLogger;

public class ShowAllCourseActivity extends MarsBaseTitleActivity {

    /**
     * KEY_TYPE picks the mode. TYPE_EVTETEC uses the evtetec id, name and targetInquiryType.
     * TYPE_COACH uses the coach id and name, and sets no inquiry type.
     */
    public static final String KEY_TYPE = "type";
    public static final String EXTRA_EVTETEC_ID = "evtetecId";
    public static final String EXTRA_EVTETEC_NAME = "evtetecName";
    public static final int TYPE_EVTETEC = 0;
    public static final int TYPE_COACH = 1;
    public static final String EXTRA_COACH_NAME = "coachName";
    public static final String EXTRA_COACH_ID = "coachId";

    public static void launchForEvtetec(Context context, long evtetecId, String evtetecName, String eventName, int inquiryType) {
        Intent intent = new Intent(context, ShowAllCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_EVTETEC_ID, evtetecId);
        intent.putExtra(EXTRA_EVTETEC_NAME, evtetecName);
        intent.putExtra(KEY_TYPE, TYPE_EVTETEC);
        // The inquiry type key is a string literal with no constant, so readers must spell
        // "targetInquiryType" the same way and read it with getInt.
        intent.putExtra("targetInquiryType", inquiryType);
        // This is shared singleton state: the eventName of the most recent launch replaces any
        // earlier source.
        InquiryStatusManager.getInstance().setCurrentSource(eventName);
        context.startActivity(intent);
    }

    public static void launchForCoach(Context context, long coachId, String coachName, String eventName) {
        Intent intent = new Intent(context, ShowAllCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COACH_ID, coachId);
        intent.putExtra(EXTRA_COACH_NAME, coachName);
        // No inquiry type is put here, so a reader of targetInquiryType gets its default value in
        // coach mode.
        intent.putExtra(KEY_TYPE, TYPE_COACH);
        InquiryStatusManager.getInstance().setCurrentSource(eventName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = ShowAllCourseFragment.newInstance(getIntent().getExtras());
        // The page event is logged on every onCreate, including recreation after a configuration
        // change.
        StatLogger.logEvent("evtetec201605", "页面-同驾校全部班型");
        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "全部班型";
    }
}
