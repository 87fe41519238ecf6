/*
 * Hosts an ApplyFilterFragment on a titled screen that is always started for a result. The title
 * bar gets a right-side text button that calls the fragment's clearFilter. A page-view event is
 * logged once per onCreate.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFilterFragment;
import cn.callalin.android.mars.student.refactor.business.apply.view.TitleRightTextView;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;

import app.booking.StatLogger;

public class ApplyFilterActivity extends MarsBaseTitleActivity {
    public static final int REQUEST_CODE_FILTER = 1;
    public static final String selectModelKey = "select_model";
    public static final String clearFilterKey = "clear_filter";

    /**
     * The second argument is passed to startActivityForResult as the request code, so the caller's
     * onActivityResult receives that same number; REQUEST_CODE_FILTER is one such value.
     */
    public static void launch(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, ApplyFilterActivity.class);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Starting through the fragment sends the result back to that fragment's onActivityResult
     * rather than to its activity's.
     */
    public static void launch(Fragment fragment, int resultCode) {
        Intent intent = new Intent(fragment.getContext(), ApplyFilterActivity.class);
        fragment.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = new ApplyFilterFragment();
        // Neither launch method adds extras, so when started through them the fragment's arguments
        // are null.
        activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);

        final ActivityTitleView titleView = getTitleView();
        // Inflates the right-side button and sets its label before it is attached to the title
        // view.
        TitleRightTextView titleRightTextView = TitleRightTextView.inflateFromContext(this);
        titleRightTextView.getTv().setText("清空筛选条件");
        titleView.setRightView(titleRightTextView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The cast holds because activityHandler was assigned an ApplyFilterFragment in this same
        // onCreate before the listener can fire.
        titleRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ApplyFilterFragment)activityHandler).clearFilter();
            }
        });
        // Records that the filter page was opened.
        StatLogger.logEvent("evtetec201605", "页面-筛选页");
    }

    @Override
    protected String getTitleText() {
        return "筛选";
    }
}
