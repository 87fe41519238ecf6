package com.solvino.qichebaojia.lib.app.common.selectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the car picker for a result and reads what was picked.
 */
public class SelectCarHelper {
    static final String EXTRA_PARAM = "select_car_param";
    static final String EXTRA_RESULT = "select_car_result";

    public static void selectCar(Activity activity, SelectCarParam param, int requestCode) {
        activity.startActivityForResult(intent(activity, param), requestCode);
    }

    public static void selectCar(Fragment fragment, SelectCarParam param, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), param), requestCode);
    }

    private static Intent intent(Context context, SelectCarParam param) {
        Intent intent = new Intent(context, SelectCarActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    public static boolean hasResultExtra(Intent data) {
        return data != null && data.getSerializableExtra(EXTRA_RESULT) instanceof SelectCarResult;
    }

    public static SelectCarResult parseResult(Intent data) {
        return hasResultExtra(data) ? (SelectCarResult) data.getSerializableExtra(EXTRA_RESULT) : null;
    }
}
