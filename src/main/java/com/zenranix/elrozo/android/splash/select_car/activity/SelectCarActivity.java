/*
 * Hosts SelectCarFragment in the base activity's mainPanel and sends results and back presses on
 * to it. launch passes whether back is allowed through an extra. onCreate gives that flag to a new
 * fragment, or reuses the fragment the fragment manager restored. Results from the city and car
 * style screens are then forwarded to that fragment.
 */
package com.zenranix.elrozo.android.splash.select_car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.splash.select_car.fragment.SelectCarFragment;

public class SelectCarActivity extends ElrozoCoreBaseFragmentActivity {

    public static final int REQUEST_CODE_SELECT_CITY = 1;
    public static final int REQUEST_CODE_CAR_STYLE = 2;

    public static final String ACTION_CAR_STYLE_CHANGED = "com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED";

    private SelectCarFragment selectCarFragment;

    public static void launch(Context activity, boolean enableBackButton) {
        Intent intent = new Intent(activity, SelectCarActivity.class);
        intent.putExtra("SelectCarFragment.canBack", enableBackButton);
        // Starting an activity from a context that is not an activity requires the new task flag.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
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
        if (savedInstanceState == null) {
            selectCarFragment = SelectCarFragment.newInstance(
                    getIntent().getBooleanExtra("SelectCarFragment.canBack", true));
            getSupportFragmentManager().beginTransaction()
                    .replace(mainPanel.getId(), selectCarFragment)
                    .commit();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up here rather than a second one being added.
            selectCarFragment = (SelectCarFragment) getSupportFragmentManager()
                    .findFragmentById(mainPanel.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped. A car style result makes the fragment save and
        // leave instead of passing it the data.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                selectCarFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == REQUEST_CODE_CAR_STYLE) {
                selectCarFragment.saveAndExit();
            }
        }
    }

    @Override
    protected void goBack() {
        // The fragment decides how back is handled.
        selectCarFragment.onBack();
    }

    @Override
    public String getStatName() {
        return "切换题库页";
    }
}
