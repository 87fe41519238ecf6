/*
 * Lets the user choose details through SelectCarFragment2 and reports back to the caller with
 * RESULT_OK or RESULT_CANCELED. A school result that arrives with RESULT_OK either finishes at
 * once when it marks an unbinding, or first stores the returned school data. Every back path
 * cancels.
 */
package com.zenranix.elrozo.android.splash.select_car.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.splash.select_car.fragment.SelectCarFragment2;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class SelectUserInfoActivity extends ElrozoCoreBaseFragmentActivity {

    public static final int REQUEST_CODE_SELECT_SCHOOL = 0x1;
    public static final String EXTRA_UNBIND_SCHOOL = "extra_un_bind_school";

    public static void launchForResult(Activity activity) {
        // The caller receives the result under request code 0x2.
        activity.startActivityForResult(
                new Intent(activity, SelectUserInfoActivity.class),
                0x2);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeader();
        setStatusBarColor(Color.WHITE);
        getSupportFragmentManager().beginTransaction().add(mainPanel.getId(), new SelectCarFragment2()).commit();
    }

    private void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sending system back through goBack makes it report RESULT_CANCELED.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // A result is used only with RESULT_OK, the school request code and non-null data;
            // anything else is ignored and the activity stays open.
            if (requestCode == REQUEST_CODE_SELECT_SCHOOL && data != null) {
                boolean unBindSchool = data.getBooleanExtra(EXTRA_UNBIND_SCHOOL, false);
                // An unbinding finishes with RESULT_OK without reading or applying any school
                // data.
                if (unBindSchool) {
                    finishWithOk();
                } else {
                    handleSchoolResult(data);
                }
            }
        }
    }

    private void handleSchoolResult(Intent data) {
        // The data is applied before setResult and finish, so it has already gone through
        // applySchoolData by the time the caller handles RESULT_OK.
        SchoolData schoolData = data.getParcelableExtra("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA");
        ElrozoUtils.applySchoolData(schoolData);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getStatName() {
        return "选择性别和驾校";
    }
}
